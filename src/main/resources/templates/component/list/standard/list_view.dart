import 'package:flutter/material.dart';

class ListComponent extends StatelessWidget {
  final List<String> items;

  const ListComponent({Key? key, this.items = const []}) : super(key: key);

  @override
  Widget build(BuildContext context) {
    return ListView.builder(
      itemCount: items.length,
      itemBuilder: (context, index) => ListTile(title: Text(items[index])),
    );
  }
}

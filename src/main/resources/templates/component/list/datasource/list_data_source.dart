class ListDataSource {
  final List<String> _items = [];

  List<String> get items => List.unmodifiable(_items);

  void add(String item) => _items.add(item);
}

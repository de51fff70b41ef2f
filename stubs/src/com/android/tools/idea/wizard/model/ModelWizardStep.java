// Stand-in for Android Studio's wizard step. Java, so that subclasses read model and title as
// Kotlin properties of its getters.
package com.android.tools.idea.wizard.model;

import com.android.tools.idea.observable.core.BoolValueProperty;
import com.android.tools.idea.observable.core.ObservableBool;
import com.intellij.openapi.Disposable;
import java.util.ArrayList;
import java.util.Collection;
import javax.swing.JComponent;

public abstract class ModelWizardStep<M extends WizardModel> implements Disposable {
  private final M model;
  private final String title;

  protected ModelWizardStep(M model, String title) {
    this.model = model;
    this.title = title;
  }

  public M getModel() { return model; }

  public String getTitle() { return title; }

  public abstract JComponent getComponent();

  public JComponent getPreferredFocusComponent() { return null; }

  public Collection<ModelWizardStep<?>> createDependentSteps() { return new ArrayList<>(); }

  public void onWizardStarting(ModelWizard.Facade wizard) {}

  public void onEntering() {}

  public void onProceeding() {}

  public void onWizardFinished() {}

  public ObservableBool canGoForward() { return new BoolValueProperty(true); }

  public boolean canGoBack() { return true; }

  @Override
  public void dispose() {}
}

/*
 * Shows the available Fair templates grouped by type: a list of types on the left and a gallery of
 * that type's templates on the right. onWizardStarting shows a loading panel and builds the type
 * entries once (memoized) on a pooled thread, then updateUi runs on the dispatch thread to wire
 * the listeners and lay out the panels. Picking a gallery item writes its label and flags into the
 * shared FairTemplateConfigModel maps and enables forward. onProceeding stores the selected type,
 * and the dependent FairTemplateConfigStep then reads these values.
 */
package com.pritetec.step

import com.android.tools.adtui.ASGallery
import com.android.tools.adtui.util.FormScalingUtil
import com.android.tools.idea.npw.template.ChooseGalleryItemStep.TemplateRenderer
import com.android.tools.idea.npw.template.getDefaultSelectedTemplateIndex
import com.android.tools.idea.npw.ui.WizardGallery
import com.android.tools.idea.observable.ListenerManager
import com.android.tools.idea.observable.core.BoolValueProperty
import com.android.tools.idea.observable.core.ObservableBool
import com.android.tools.idea.observable.ui.SelectedListValueProperty
import com.android.tools.idea.wizard.model.ModelWizard
import com.android.tools.idea.wizard.model.ModelWizardStep
import com.pritetec.datasource.fairTemplatesProvider
import com.pritetec.model.FairTemplate
import com.pritetec.model.FairTemplateConfigModel
import com.pritetec.model.FairTemplateType
import com.pritetec.utils.IconUtils
import com.pritetec.utils.ModalityUiUtil
import com.google.common.base.Suppliers
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.progress.util.BackgroundTaskUtil
import com.intellij.openapi.util.IconLoader
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.accessibility.AccessibleContextUtil

import java.awt.BorderLayout
import java.awt.event.ActionEvent

import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import javax.swing.ListSelectionModel
import javax.swing.Icon
import javax.swing.event.ListSelectionListener

/**
 * Cell sizes and paddings for the left type list, scaled through JBUI.
 */
const val TABLE_CELL_WIDTH = 260
const val TABLE_CELL_HEIGHT = 32
const val TABLE_CELL_LEFT_PADDING = 20
const val TABLE_TITLE_PADDING = 20

class FairTemplateSelectStep(
  private var model: FairTemplateConfigModel
) : ModelWizardStep<FairTemplateConfigModel>(
    model,
    "Fair Templates Selection"
) {

  /**
   * Replaced in createUIComponents by a panel whose third argument, 300, is the delay in
   * milliseconds before the loading indicator appears.
   */
  private var loadingPanel: JBLoadingPanel = JBLoadingPanel(BorderLayout(), this)
  private val leftList = JBList<FormFactorInfo>()
  private val rightPanel = JPanel(BorderLayout())
  private val listEntriesListeners = ListenerManager()
  /**
   * Memoized so the list is built only once: the pooled thread builds it, and onProceeding later
   * indexes the same list that fills leftList.
   */
  private val formFactors = Suppliers.memoize { createFormFactors(title) }
  /**
   * Starts false; only the gallery selection listeners change it.
   */
  private val canGoForward = BoolValueProperty()

  init {
    createUIComponents()
  }

  override fun createDependentSteps(): Collection<ModelWizardStep<*>> {
    return listOf(FairTemplateConfigStep(model))
  }

  private fun createUIComponents() {
    loadingPanel = JBLoadingPanel(BorderLayout(), this, 300)
    @Suppress("DialogTitleCapitalization")
    loadingPanel.loadingText = "Loading Fair project template"
  }

  override fun onWizardStarting(wizard: ModelWizard.Facade) {
    loadingPanel.startLoading()
    // Building the entries, including loading the template icons, happens off the dispatch thread;
    // ModalityState.any lets updateUi run while the modal wizard is open.
    BackgroundTaskUtil.executeOnPooledThread(
        this
    ) {
      val formFactors = formFactors.get()
      ModalityUiUtil.invokeLaterIfNeeded(ModalityState.any()) { updateUi(wizard, formFactors) }
    }
  }

  private fun updateUi(
    wizard: ModelWizard.Facade,
    formFactors: List<FormFactorInfo>
  ) {
    ApplicationManager.getApplication().assertIsDispatchThread()

    for (formFactor in formFactors) {
      val tabPanel = formFactor.tabPanel
      // The gallery's default action (for example, activating an item) moves the wizard forward.
      tabPanel.myGallery.setDefaultAction(object : AbstractAction() {
        override fun actionPerformed(actionEvent: ActionEvent?) {
          wizard.goForward()
        }
      })
      val templateSelectedListener =
        ListSelectionListener {
          // With no gallery selection, forward stays disabled and the model is left unchanged.
          val selectedElement = tabPanel.myGallery.selectedElement ?: run {
            canGoForward.set(false)
            return@ListSelectionListener
          }
          model.templateLabelMap.put(formFactor.templateType, selectedElement.label)
          // These maps are keyed by template label, so templates with the same name share one
          // entry.
          model.hasExtraFilesMap.put(selectedElement.label, selectedElement.hasExtraFiles)
          model.needPrefixMap.put(selectedElement.label, selectedElement.needPrefixName)
          model.hasDataSourceFileMap.put(selectedElement.label, selectedElement.hasDataSourceFile)
          tabPanel.myTemplateName.isVisible = false
          tabPanel.myTemplateDesc.parent.isVisible = false
          canGoForward.set(true)
        }
      tabPanel.myGallery.addListSelectionListener(templateSelectedListener)
      // Calling the listener once with a null event makes canGoForward and the model reflect each
      // gallery's default selection before any user action.
      templateSelectedListener.valueChanged(null)
    }
    leftList.cellRenderer = ListCellRenderer<FormFactorInfo> { _, value, _, isSelected, cellHasFocus ->
      val label = JBLabel("Fair " + value.templateType.displayName)
      label.isOpaque = true
      label.background = UIUtil.getListBackground(isSelected, cellHasFocus)
      label.foreground = UIUtil.getListForeground(isSelected, cellHasFocus)
      label.border = JBUI.Borders.emptyLeft(TABLE_CELL_LEFT_PADDING)
      label.preferredSize = JBUI.size(TABLE_CELL_WIDTH, TABLE_CELL_HEIGHT)
      label
    }
    AccessibleContextUtil.setName(leftList, "Select a Fair Template")
    leftList.selectionMode = ListSelectionModel.SINGLE_SELECTION
    leftList.setListData(formFactors.toTypedArray())
    // The first type is selected before listenAndFire, so its immediate first call puts that
    // type's panel on the right.
    leftList.selectedIndex = 0
    listEntriesListeners.listenAndFire(
        SelectedListValueProperty(leftList)
    ) { formFactorInfo ->
      rightPanel.removeAll()
      // Swaps the right side to the gallery panel of the newly selected type.
      rightPanel.add(formFactorInfo.get().tabPanel.myRootPanel, BorderLayout.CENTER)
      rightPanel.revalidate()
      rightPanel.repaint()
    }
    val leftPanel = JPanel(BorderLayout())
    leftPanel.add(createTitle(), BorderLayout.NORTH)
    leftPanel.add(leftList, BorderLayout.CENTER)
    val mainPanel = JPanel(BorderLayout())
    mainPanel.add(leftPanel, BorderLayout.WEST)
    mainPanel.add(rightPanel, BorderLayout.CENTER)
    loadingPanel.add(mainPanel)
    FormScalingUtil.scaleComponentTree(javaClass, loadingPanel)
    loadingPanel.revalidate()
    // The loading indicator is stopped only after the full tree is added and scaled.
    loadingPanel.stopLoading()
  }

  override fun onProceeding() {
    val selectedIndex = leftList.selectedIndex
    // The list index matches this list because setListData was given the same memoized list in the
    // same order.
    val selectedFormFactorInfo = formFactors.get()[selectedIndex]
    model.templateType = selectedFormFactorInfo.templateType
  }

  override fun canGoForward(): ObservableBool {
    return canGoForward
  }

  override fun getComponent(): JComponent {
    return loadingPanel
  }

  override fun getPreferredFocusComponent(): JComponent {
    return loadingPanel
  }

  override fun dispose() {
    listEntriesListeners.releaseAll()
  }

  interface FormFactorInfo {
    val templateType: FairTemplateType
    val tabPanel: ChooseFairTemplatePanel<TemplateRendererWithDescription>
  }

  private class NewFormFactorInfo(
    override val templateType: FairTemplateType,
    override val tabPanel: ChooseFairTemplatePanel<TemplateRendererWithDescription>
  ) : FormFactorInfo

  /**
   * Adds the template metadata that the selection listener copies into the model.
   */
  interface TemplateRendererWithDescription : TemplateRenderer {
    val description: String
    val documentationUrl: String?
    val hasExtraFiles: Boolean
    val needPrefixName: Boolean
    val hasDataSourceFile: Boolean
    val isAnimatedIcon: Boolean
  }

  internal class NewTemplateRendererWithDescription(
    private val template: FairTemplate
  ) : TemplateRendererWithDescription {
    override val label: String
      get() = template.name
    /**
     * Only DEFAULT reports exists as false.
     */
    override val exists: Boolean = template != FairTemplate.DEFAULT
    /**
     * The icon is resolved again on every access rather than cached.
     */
    override val icon: Icon get() = getTemplateIcon()
    override val description: String
      get() = template.description
    override val documentationUrl = template.documentationUrl
    override val hasExtraFiles = template.hasExtraFiles
    override val needPrefixName = template.needPrefixName
    override val hasDataSourceFile = template.hasDataSourceFile
    override val isAnimatedIcon = template.isAnimatedIcon

    private fun getTemplateIcon(): Icon {

      // Paths containing ".webp" or ".gif" anywhere are loaded through IconUtils on the dispatch
      // thread; any other path goes to IconLoader.
      if (template.icon.contains(".webp")) {
        return invokeAndWaitIfNeeded {
          return@invokeAndWaitIfNeeded IconUtils.getWebpIcon(template.icon)
        }
      }

      if (template.icon.contains(".gif")) {
        return invokeAndWaitIfNeeded {
          return@invokeAndWaitIfNeeded IconUtils.getGifIcon(template.icon)
        }
      }

      return IconLoader.getIcon(template.icon)
    }
  }

  companion object {

    private const val leftPanelTitle = "Fair Templates"

    fun createTitle(): JBLabel {
      val label = JBLabel(leftPanelTitle)
      label.isOpaque = true
      label.background = UIUtil.getListBackground()
      label.foreground = JBColor(0x999999, 0x787878)
      label.border = JBUI.Borders.empty(TABLE_TITLE_PADDING, TABLE_TITLE_PADDING, TABLE_TITLE_PADDING, TABLE_TITLE_PADDING)
      return label
    }

    private fun getTemplates(type: FairTemplateType): List<FairTemplate> {
      // Selects the entries of fairTemplatesProvider whose type matches, keeping their order.
      return fairTemplatesProvider.filter { it.templateType == type }
    }

    private fun createFormFactors(wizardTitle: String): List<FormFactorInfo> {
      // Only types with at least one template get an entry, in FairTemplateType.values() order.
      return sequence {
        FairTemplateType.values()
            .filter { getTemplates(it).isNotEmpty() }
            .forEach { yield(NewFormFactorInfo(it, ChooseFairTemplatePanel(createGallery(wizardTitle, it)))) }
      }.toList()
    }

    private fun createGallery(
      title: String,
      type: FairTemplateType
    ): ASGallery<TemplateRendererWithDescription> {
      val listItems =
        sequence {
          getTemplates(type).forEach { yield(NewTemplateRendererWithDescription(it)) }
        }.toList()
      val gallery = WizardGallery<TemplateRendererWithDescription>(
          title, TemplateRenderer::icon,
          TemplateRenderer::label
      )
      gallery.model = JBList.createDefaultListModel(listItems)
      // The initial gallery selection is chosen by getDefaultSelectedTemplateIndex from the built
      // items.
      gallery.selectedIndex = getDefaultSelectedTemplateIndex(listItems)
      return gallery
    }
  }
}

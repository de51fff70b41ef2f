/*
 * Collects the parameters a chosen Fair template needs and, when the wizard finishes, copies that
 * template's files into the project. The header is built once in init, while onEntering rebuilds
 * the input panels from the model's flags each time the step is shown. The text fields are bound
 * to model properties and checked by validators on validatorPanel, and canGoForward is enabled
 * only while that panel has no errors. onWizardFinished reads the bound values, picks the source
 * subdirectories from templateType and templateLabel (set by the selection step), copies them,
 * then refreshes the virtual file system.
 */
package com.pritetec.step

import com.android.tools.adtui.util.FormScalingUtil
import com.android.tools.adtui.validation.Validator
import com.android.tools.adtui.validation.ValidatorPanel
import com.android.tools.idea.observable.BindingsManager
import com.android.tools.idea.observable.core.ObservableBool
import com.android.tools.idea.observable.ui.TextProperty
import com.android.tools.idea.wizard.model.ModelWizardStep
import com.android.tools.idea.wizard.ui.deprecated.StudioWizardStepPanel
import com.pritetec.model.FairTemplateConfigModel
import com.pritetec.model.FairTemplateType
import com.pritetec.utils.IOUtils
import com.pritetec.utils.ValidateUtils
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.ui.TextComponentAccessor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.VerticalFlowLayout
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.ui.components.JBScrollPane
import java.awt.Font
import java.io.File
import javax.swing.BorderFactory
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.ScrollPaneConstants

class FairTemplateConfigStep(private val configModel: FairTemplateConfigModel) :
    ModelWizardStep<FairTemplateConfigModel>(configModel, "Fair Template Config") {
    private val contentPanel = JPanel()
    private val bindings = BindingsManager()
    /**
     * Tracks only the panels added by onEntering, so a later visit can remove exactly those and
     * keep the header panel made in init.
     */
    private val panels: MutableList<JPanel> = ArrayList()
    /**
     * Wraps contentPanel and shows validator messages; its hasErrors state drives canGoForward.
     */
    private val validatorPanel = ValidatorPanel(this, contentPanel)
    /**
     * Built once at construction and returned by getComponent on every call.
     */
    private val rootPanel = wrappedWithVScroll(validatorPanel)

    init {
        contentPanel.layout = VerticalFlowLayout()
        FormScalingUtil.scaleComponentTree(this::class.java, contentPanel)
        val panel = JPanel()
        panel.layout = VerticalFlowLayout()
        val label = JLabel("Please Config Your Template Parameters")
        label.font = Font(Font.DIALOG, Font.BOLD, 15)
        panel.add(label)
        // The header panel is not added to panels, so it survives the removal loop in onEntering.
        contentPanel.add(panel)
    }

    override fun onEntering() {
        super.onEntering()
        // Drop the input panels added on a previous visit
        for (panel in panels) {
            contentPanel.remove(panel)
        }
        panels.clear()
        val templateName = configModel.templateType.displayName
        // The prefix field appears only when the selected template asks for it; otherwise pageName
        // keeps its current value and is still passed to the copies in onWizardFinished.
        if (configModel.needPrefixName) {
            var panel = JPanel()
            panel.layout = VerticalFlowLayout()
            val label = JLabel("$templateName Prefix Name")
            label.font = Font(Font.DIALOG, Font.BOLD, 12)
            panel.add(label)
            val field = JTextField()
            bindings.bind(configModel.pageName, TextProperty(field))
            // The validator ignores its argument and reads configModel.pageName directly;
            // ValidateUtils decides the result.
            validatorPanel.registerValidator(configModel.pageName, object : Validator<String> {
                override fun validate(value: String): Validator.Result {
                    return ValidateUtils.validatePageName(configModel.pageName.get())
                }
            })
            panel.add(field)
            panels.add(panel)
            contentPanel.add(panel)
        }

        // The folder field is always shown; left empty, onWizardFinished uses templateLabel as the
        // target folder.
        var panel = JPanel()
        panel.layout = VerticalFlowLayout()
        val label = JLabel("Folder Name(Optional)")
        label.font = Font(Font.DIALOG, Font.BOLD, 12)
        panel.add(label)
        val field = JTextField()
        bindings.bind(configModel.folderName, TextProperty(field))
        validatorPanel.registerValidator(configModel.folderName, object : Validator<String> {
            override fun validate(value: String): Validator.Result {
                return ValidateUtils.validateFolderName(configModel.folderName.get())
            }
        })
        panel.add(field)
        panels.add(panel)
        contentPanel.add(panel)

        // A carrier directory is asked for only when extra or datasource files will be copied,
        // because those copies target carrierProjectPath instead of psiPath.
        if (configModel.hasExtraFiles() || configModel.hasDataSourceFile()) {
            panel = JPanel()
            panel.layout = VerticalFlowLayout()
            val label = JLabel("Please select the carrier project directory")
            label.font = Font(Font.DIALOG, Font.BOLD, 12)
            panel.add(label)
            var component =
                TextFieldWithBrowseButton()
            // Prefilled with psiPath; the browse button replaces the whole text with the chosen
            // folder.
            component.childComponent.text = configModel.psiPath
            component.addBrowseFolderListener(
                "Select Carrier Project", null, null,
                FileChooserDescriptorFactory.createSingleFolderDescriptor(), TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT
            )
            bindings.bind(model.carrierProjectPath, TextProperty(component.childComponent))
            panel.add(component)
            panels.add(panel)
            contentPanel.add(panel)
        }
    }

    override fun onWizardFinished() {
        super.onWizardFinished()

        // templateLabel names both the source subdirectory and the default folder; for example,
        // label "list" with an empty folder name on a PAGE copies "page/list" into psiPath under
        // folder "list".
        val dirName = configModel.templateLabel
        val folderName = configModel.folderName.get()
        val pageName = configModel.pageName.get()
        // IOUtils gets the project before any copy call is made.
        IOUtils.mProject = configModel.project
        when (configModel.templateType) {
            FairTemplateType.PAGE -> {
                IOUtils.copyDirFiles(
                    "page/" + dirName, configModel.psiPath, pageName,
                    if (folderName.isEmpty()) dirName else folderName
                )
            }
            FairTemplateType.COMPONENT -> {
                IOUtils.copyDirFiles(
                    "component/" + dirName + "/standard", configModel.psiPath, pageName,
                    if (folderName.isEmpty()) dirName else folderName
                )
                if (configModel.hasExtraFiles()) {
                    // Extra files go into the carrier project, not psiPath.
                    IOUtils.copyDirFiles(
                        "component/" + dirName + "/extra", configModel.carrierProjectPath.get(),pageName,
                        if (folderName.isEmpty()) dirName else folderName
                    )
                }
                if (configModel.hasDataSourceFile()) {
                    // For a carrier path "/work/app", this resolves to "/work/app/lib/datasource";
                    // a non-empty existing folder there is deleted first, and the datasource files
                    // are then copied with an empty page name into "lib/datasource".
                    val targetDataSourceDir = configModel.carrierProjectPath.get() + "/lib/datasource"
                    val oldDatasource = File(targetDataSourceDir)
                    if (oldDatasource.exists() && oldDatasource.listFiles()?.isNotEmpty() == true) {
                        oldDatasource.deleteRecursively()
                    }
                    IOUtils.copyDirFiles(
                        "component/" + dirName + "/datasource", configModel.carrierProjectPath.get(),"",
                        "lib/datasource"
                    )
                }
            }
            FairTemplateType.WIDGET -> {
                IOUtils.copyDirFiles(
                    "widget/" + dirName, configModel.psiPath, pageName,
                    if (folderName.isEmpty()) dirName else folderName
                )
            }
            else -> {}
        }
        val project = configModel.project
        // projectFile may be null, in which case this refresh is skipped; the arguments ask for a
        // synchronous, recursive refresh.
        project?.projectFile?.refresh(false, true)

        // refreshAndFindFileByPath makes the newly written files under psiPath visible to the IDE
        // before the recursive refresh.
        val psiDir = LocalFileSystem.getInstance().refreshAndFindFileByPath(configModel.psiPath)
        psiDir!!.refresh(false, true)
    }

    override fun canGoForward(): ObservableBool {
        return validatorPanel.hasErrors().not()
    }

    override fun getComponent(): JBScrollPane {
        return rootPanel
    }

    companion object {
        /**
         * The pane scrolls vertically as needed but never horizontally, and its empty border drops
         * the default scroll pane outline.
         */
        fun wrappedWithVScroll(innerPanel: JPanel): JBScrollPane {
            val pane =
                JBScrollPane(
                    StudioWizardStepPanel(innerPanel),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
                )
            pane.border = BorderFactory.createEmptyBorder()
            return pane
        }
    }

}

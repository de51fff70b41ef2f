/*
 * Builds a wizard step that collects a server URL, app id and bundle name, then uploads the
 * project's built patch zip when the wizard finishes. Each text field is bound into a
 * BundleConfigModel property, and a validator per property feeds the ValidatorPanel, whose error
 * state decides whether the wizard may move forward. On finish, the model values plus fixed
 * metadata go with the zip to OKHttpUtils.uploadZipFile, and its success or failure callback
 * reports the outcome as an IDE notification.
 */
package com.miderel.step

import com.android.tools.adtui.util.FormScalingUtil
import com.android.tools.adtui.validation.Validator
import com.android.tools.adtui.validation.ValidatorPanel
import com.android.tools.idea.observable.BindingsManager
import com.android.tools.idea.observable.core.ObservableBool
import com.android.tools.idea.observable.ui.TextProperty
import com.android.tools.idea.wizard.model.ModelWizardStep
import com.android.tools.idea.wizard.ui.deprecated.StudioWizardStepPanel
import com.pritetec.utils.NotificationUtils
import com.pritetec.utils.OKHttpUtils
import com.pritetec.utils.ValidateUtils
import com.miderel.model.BundleConfigModel
import com.intellij.openapi.ui.VerticalFlowLayout
import com.intellij.ui.components.JBScrollPane

import java.awt.Font
import java.io.File

import javax.swing.BorderFactory
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.ScrollPaneConstants

class BundleConfigStep(private val configModel: BundleConfigModel) : ModelWizardStep<BundleConfigModel>(configModel, "Bundle Upload") {
    private val contentPanel = JPanel()
    private val bindings = BindingsManager()
    /**
     * The component tree is scroll pane, then step panel, then this validator panel, then
     * contentPanel, so messages from registered validators show around the fields.
     */
    private val validatorPanel = ValidatorPanel(this, contentPanel)
    private val rootPanel: JBScrollPane = wrappedWithVScroll(validatorPanel)

    init {
        contentPanel.layout = VerticalFlowLayout()
        FormScalingUtil.scaleComponentTree(this::class.java, contentPanel)
        // The header is added at construction, so it stays above the field panels that onEntering
        // appends later.
        contentPanel.add(JPanel().apply {
            layout = VerticalFlowLayout()
            add(JLabel("Please Config Bundle Parameters").apply {
                font = Font("Dialog", Font.BOLD, 15)
            })
        })
    }

    override fun onEntering() {
        super.onEntering()

        // The three field panels are appended to contentPanel on each call, after the header.
        contentPanel.add(JPanel().apply {
            layout = VerticalFlowLayout()
            add(JLabel("Server Url").apply {
                font = Font("Dialog", Font.BOLD, 12)
            })
            val textField = JTextField("https://")
            // The text field is the source and the model property the destination, so typing in
            // the field updates patchUrl, which the validator below then checks.
            bindings.bind(configModel.patchUrl, TextProperty(textField))
            validatorPanel.registerValidator(configModel.patchUrl, object : Validator<String> {
                override fun validate(value: String): Validator.Result {
                    // The validator is registered on patchUrl, so value and patchUrl.get() are the
                    // same string here.
                    return ValidateUtils.validateServerUrl(configModel.patchUrl.get())
                }
            })
            add(textField)
        })

        contentPanel.add(JPanel().apply {
            layout = VerticalFlowLayout()
            add(JLabel("App Id").apply {
                font = Font("Dialog", Font.BOLD, 12)
            })

            val textField = JTextField()
            bindings.bind(configModel.appId, TextProperty(textField))
            validatorPanel.registerValidator(configModel.appId, object : Validator<String> {
                override fun validate(value: String): Validator.Result {
                    return ValidateUtils.validateStringNotEmpty(configModel.appId.get(), "App Id")
                }
            })
            add(textField)
        })

        contentPanel.add(JPanel().apply {
            layout = VerticalFlowLayout()
            add(JLabel("Bundle Name").apply {
                font = Font("Dialog", Font.BOLD, 12)
            })

            val textField = JTextField()
            bindings.bind(configModel.bundleName, TextProperty(textField))
            validatorPanel.registerValidator(configModel.bundleName, object : Validator<String> {
                override fun validate(value: String): Validator.Result {
                    return ValidateUtils.validateStringNotEmpty(configModel.bundleName.get(), "Bundle Name")
                }
            })
            add(textField)
        })
    }

    override fun onWizardFinished() {
        super.onWizardFinished()

        val patchUrl = configModel.patchUrl.get()
        val appId = configModel.appId.get()
        val bundleName = configModel.bundleName.get()
        // Only appId, bundleName and patchUrl come from the form; bundleVersion, status and remark
        // are constant for every upload.
        val params = mutableMapOf<String, String>()
            .apply {
                put("appId", appId)
                put("bundleName", bundleName)
                put("patchUrl", patchUrl)
                put("bundleVersion", "1.0.0")
                put("status", "1")
                put("remark", "")
            }
        // The JVM system property bundle.upload.url points the upload at another server.
        val uploadUrl = System.getProperty("bundle.upload.url", "http://203.0.113.141:8080/app/create_patch")
        // The upload runs only when patchUrl is non-empty and the project exists with a non-empty
        // base path; otherwise the method ends with no upload and no notification. For a base path
        // of /work/app, the zip is read from /work/app/build/fair/fair_patch.zip.
        if (patchUrl.isNotEmpty()) {
            configModel.project?.basePath?.takeIf { it.isNotEmpty() }?.let {
                val filePath = "$it/build/fair/fair_patch.zip"
                val patchFile = File(filePath)
                if (patchFile.exists()) {
                    // The member references route the outcome back to onSuccess or onFailure, each
                    // of which posts a notification to the same project.
                    OKHttpUtils.uploadZipFile(
                        patchFile,
                        uploadUrl,
                        params,
                        ::onSuccess,
                        ::onFailure
                    )
                } else {
                    // The notification includes the full expected path, so the user can see where
                    // the zip was looked for.
                    NotificationUtils.sendNotification("BundleUpload", "fair_patch.zip file not found! target path:$filePath", configModel.project)
                }
            }
        }
    }

    private fun onSuccess(msg: String) {
        NotificationUtils.sendNotification("BundleUpload", "Upload Success!", configModel.project)
    }

    private fun onFailure(error: String) {
        NotificationUtils.sendNotification("BundleUpload", "Upload fair_patch.zip failure, details: $error", configModel.project)
    }

    override fun getComponent(): JBScrollPane {
        return rootPanel
    }

    override fun canGoForward(): ObservableBool {
        // This returns an observable rather than a fixed value, so the forward button is
        // re-enabled or disabled as validator errors appear and clear.
        return validatorPanel.hasErrors().not()
    }

    override fun canGoBack(): Boolean {
        // Returning false keeps the wizard from offering a Back action on this step.
        return false
    }

    companion object {
        /**
         * The vertical scrollbar shows only when the content is too tall, and horizontal scrolling
         * is off, so the content stays within the viewport width. The empty border removes the
         * scroll pane's own frame.
         */
        fun wrappedWithVScroll(innerPanel: JPanel): JBScrollPane {
            return JBScrollPane(
                StudioWizardStepPanel(innerPanel),
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
            ).apply { border = BorderFactory.createEmptyBorder() }
        }
    }
}

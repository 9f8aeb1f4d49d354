/*
 * Shows one image full screen. newInstance stores the URL in the arguments, onViewCreated loads it
 * into the photo view with the user placeholder, and the close button dismisses. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.hello.callerid.ui.previewImage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.databinding.DialogPreviewImageBinding
import unnamed.ViewClickDispatcher

/** A contact's picture, full screen. */
class PreviewImageDialogFragment : DialogFragment() {
    private var _binding: DialogPreviewImageBinding? = null
    /**
     * Throws if read outside that window, so use it only from view callbacks.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called in onCreate, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPreviewImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing URL argument falls back to an empty string rather than null.
        binding.photoView.setImage(arguments?.getString(BUNDLE_IMAGE_URL) ?: "", R.drawable.ic_user_profile)
        binding.btnClose.setOnClickListener(ViewClickDispatcher(this, 21))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        val TAG: String = PreviewImageDialogFragment::class.java.simpleName
        private const val BUNDLE_IMAGE_URL = "bundle_image_url"

        fun newInstance(imageUrl: String) = PreviewImageDialogFragment().apply {
            // Kept in the arguments so the URL is still there when the fragment is recreated.
            arguments = Bundle().apply { putString(BUNDLE_IMAGE_URL, imageUrl) }
        }

        @JvmStatic
        fun onCloseClick(dialog: PreviewImageDialogFragment, view: View) = dialog.dismiss()
    }
}

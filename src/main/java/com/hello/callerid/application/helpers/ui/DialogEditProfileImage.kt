package com.hello.callerid.application.helpers.ui

import android.os.Bundle
import android.view.View
import com.hello.callerid.application.base.ui.BaseBottomSheetDialogFragment
import com.hello.callerid.databinding.DialogEditProfileImageBinding

/**
 * The profile picture's options: choose a photo from the gallery, take one with the camera, or
 * delete the current one (offered only when withDeleteImage(true) says there is one). Each choice
 * closes the sheet and is handed to the EditImageListener.
 */
class DialogEditProfileImage :
    BaseBottomSheetDialogFragment<DialogEditProfileImageBinding>(DialogEditProfileImageBinding::inflate) {

    private var showDeleteImage = false
    private var editImageListener: EditImageListener? = null

    override fun bindView(savedInstanceState: Bundle?) {
        binding.tvEditProfileImageDelete.visibility = if (showDeleteImage) View.VISIBLE else View.GONE
        binding.tvEditProfileImageChoosePhoto.setOnClickListener {
            dismiss()
            editImageListener?.onChooseImageFromGallery()
        }
        binding.tvEditProfileImageTakePhoto.setOnClickListener {
            dismiss()
            editImageListener?.onTakePhotoFromCamera()
        }
        binding.tvEditProfileImageDelete.setOnClickListener {
            dismiss()
            editImageListener?.onDeleteImage()
        }
        binding.tvEditProfileImageCancel.setOnClickListener { dismiss() }
    }

    fun withDeleteImage(show: Boolean): DialogEditProfileImage {
        showDeleteImage = show
        return this
    }

    fun setEditImageListener(editImageListener: EditImageListener): DialogEditProfileImage {
        this.editImageListener = editImageListener
        return this
    }

    interface EditImageListener {
        fun onChooseImageFromGallery()
        fun onTakePhotoFromCamera()
        fun onDeleteImage()
    }

    companion object {
        val TAG: String = DialogEditProfileImage::class.java.simpleName

        fun newInstance(): DialogEditProfileImage = DialogEditProfileImage()
    }
}

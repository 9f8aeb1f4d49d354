/*
 * Maps the activity_edit_profile layout onto typed, final fields so callers can reach each widget
 * without their own findViewById calls. Either inflate overload builds the tree from
 * R.layout.activity_edit_profile and passes it to bind, or a caller can call bind on a tree that
 * already exists. bind looks up twenty-nine child views by id in a fixed order and reaches the
 * private constructor only once all of them are found, so every public field is non-null. A
 * missing id aborts the whole binding with a NullPointerException naming that id, and a root that
 * is not a LinearLayout fails the cast in bind.
 */
package com.hello.callerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hbb20.CountryCodePicker;
import com.hello.callerid.R;

/** Hand-written view binding for res/layout/activity_edit_profile.xml (what AGP would generate). */
public final class ActivityEditProfileBinding implements ViewBinding {
    /**
     * The layout's top-level view, kept private and exposed only through getRoot; it is the same
     * object passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field holds the view found under the R.id of the same name, such as btnBack
     * under R.id.btnBack. Fields are final and set once by the constructor, so the binding never
     * searches the tree again and keeps these exact instances.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnSave;

    /**
     * scrollLayout and consContainer are looked up separately from the root, so bind only checks
     * that both ids exist beneath it, not that one is nested inside the other.
     */
    @NonNull
    public final NestedScrollView scrollLayout;

    @NonNull
    public final LinearLayout consContainer;

    @NonNull
    public final TextView tvUser;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvEditImage;

    @NonNull
    public final TextView tvBusinessTypeTitle;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final EditText etName;

    /**
     * CountryCodePicker comes from the com.hbb20 library. bind's lookup is generic, so if a
     * different view class sits under R.id.ccp, the assignment fails with ClassCastException
     * rather than the missing-id exception.
     */
    @NonNull
    public final CountryCodePicker ccp;

    /**
     * Typed as plain View, so any widget class under R.id.viewCcp binds without a cast failure,
     * but callers get only the View API.
     */
    @NonNull
    public final View viewCcp;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final Button btnVerify;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etProfession;

    @NonNull
    public final TextView tvDateOfBirth;

    @NonNull
    public final RadioButton rbMale;

    @NonNull
    public final RadioButton rbFemale;

    @NonNull
    public final LinearLayout lnBusinessData;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final EditText etLocation;

    @NonNull
    public final ImageButton btnSelectLocation;

    @NonNull
    public final TextView tvBio;

    @NonNull
    public final EditText etBio;

    @NonNull
    public final TextView tvLengthCounter;

    /**
     * Bound as it is found; it shows no rows until a caller gives it an adapter, and it also needs
     * a layout manager set in the XML or in code.
     */
    @NonNull
    public final RecyclerView rvSocialAccounts;

    @NonNull
    public final Button btnSwitchToPersonal;

    /**
     * Private so that instances come only from bind, which guarantees each argument was found and
     * has the right type; the constructor itself only stores references.
     */
    private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull Button btnSave, @NonNull NestedScrollView scrollLayout, @NonNull LinearLayout consContainer, @NonNull TextView tvUser, @NonNull ImageView ivUserImage, @NonNull TextView tvEditImage, @NonNull TextView tvBusinessTypeTitle, @NonNull TextView tvType, @NonNull TextView tvName, @NonNull EditText etName, @NonNull CountryCodePicker ccp, @NonNull View viewCcp, @NonNull EditText etPhone, @NonNull Button btnVerify, @NonNull EditText etEmail, @NonNull EditText etProfession, @NonNull TextView tvDateOfBirth, @NonNull RadioButton rbMale, @NonNull RadioButton rbFemale, @NonNull LinearLayout lnBusinessData, @NonNull TextView tvLocation, @NonNull EditText etLocation, @NonNull ImageButton btnSelectLocation, @NonNull TextView tvBio, @NonNull EditText etBio, @NonNull TextView tvLengthCounter, @NonNull RecyclerView rvSocialAccounts, @NonNull Button btnSwitchToPersonal) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.scrollLayout = scrollLayout;
        this.consContainer = consContainer;
        this.tvUser = tvUser;
        this.ivUserImage = ivUserImage;
        this.tvEditImage = tvEditImage;
        this.tvBusinessTypeTitle = tvBusinessTypeTitle;
        this.tvType = tvType;
        this.tvName = tvName;
        this.etName = etName;
        this.ccp = ccp;
        this.viewCcp = viewCcp;
        this.etPhone = etPhone;
        this.btnVerify = btnVerify;
        this.etEmail = etEmail;
        this.etProfession = etProfession;
        this.tvDateOfBirth = tvDateOfBirth;
        this.rbMale = rbMale;
        this.rbFemale = rbFemale;
        this.lnBusinessData = lnBusinessData;
        this.tvLocation = tvLocation;
        this.etLocation = etLocation;
        this.btnSelectLocation = btnSelectLocation;
        this.tvBio = tvBio;
        this.etBio = etBio;
        this.tvLengthCounter = tvLengthCounter;
        this.rvSocialAccounts = rvSocialAccounts;
        this.btnSwitchToPersonal = btnSwitchToPersonal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, as when the root becomes an activity's content
     * view; the root then gets no layout params from a parent.
     */
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so a non-null parent only supplies layout params,
     * and the root is added here when attachToParent is true. That keeps the returned root the
     * layout's own top view rather than the parent. With attachToParent true, parent must be
     * non-null, or addView throws.
     */
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing id is reported only after the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * Lookups stop at the first absent id. For example, if both R.id.ccp and R.id.etBio were
     * missing, the exception would name only ccp, because ccp is checked first.
     */
    @NonNull
    public static ActivityEditProfileBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is the single exit for every failed lookup: each check breaks out of
        // it, skipping the return, and control falls through to the shared throw.
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the id that
            // was not found; splitting an assignment from its lookup would report the wrong id.
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.scrollLayout;
            NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }
            id = R.id.consContainer;
            LinearLayout consContainer = ViewBindings.findChildViewById(rootView, id);
            if (consContainer == null) {
                break missingId;
            }
            id = R.id.tvUser;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }
            id = R.id.ivUserImage;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }
            id = R.id.tvEditImage;
            TextView tvEditImage = ViewBindings.findChildViewById(rootView, id);
            if (tvEditImage == null) {
                break missingId;
            }
            id = R.id.tvBusinessTypeTitle;
            TextView tvBusinessTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBusinessTypeTitle == null) {
                break missingId;
            }
            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.ccp;
            CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
            if (ccp == null) {
                break missingId;
            }
            id = R.id.viewCcp;
            View viewCcp = ViewBindings.findChildViewById(rootView, id);
            if (viewCcp == null) {
                break missingId;
            }
            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }
            id = R.id.btnVerify;
            Button btnVerify = ViewBindings.findChildViewById(rootView, id);
            if (btnVerify == null) {
                break missingId;
            }
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.etProfession;
            EditText etProfession = ViewBindings.findChildViewById(rootView, id);
            if (etProfession == null) {
                break missingId;
            }
            id = R.id.tvDateOfBirth;
            TextView tvDateOfBirth = ViewBindings.findChildViewById(rootView, id);
            if (tvDateOfBirth == null) {
                break missingId;
            }
            id = R.id.rbMale;
            RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
            if (rbMale == null) {
                break missingId;
            }
            id = R.id.rbFemale;
            RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
            if (rbFemale == null) {
                break missingId;
            }
            id = R.id.lnBusinessData;
            LinearLayout lnBusinessData = ViewBindings.findChildViewById(rootView, id);
            if (lnBusinessData == null) {
                break missingId;
            }
            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }
            id = R.id.etLocation;
            EditText etLocation = ViewBindings.findChildViewById(rootView, id);
            if (etLocation == null) {
                break missingId;
            }
            id = R.id.btnSelectLocation;
            ImageButton btnSelectLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectLocation == null) {
                break missingId;
            }
            id = R.id.tvBio;
            TextView tvBio = ViewBindings.findChildViewById(rootView, id);
            if (tvBio == null) {
                break missingId;
            }
            id = R.id.etBio;
            EditText etBio = ViewBindings.findChildViewById(rootView, id);
            if (etBio == null) {
                break missingId;
            }
            id = R.id.tvLengthCounter;
            TextView tvLengthCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvLengthCounter == null) {
                break missingId;
            }
            id = R.id.rvSocialAccounts;
            RecyclerView rvSocialAccounts = ViewBindings.findChildViewById(rootView, id);
            if (rvSocialAccounts == null) {
                break missingId;
            }
            id = R.id.btnSwitchToPersonal;
            Button btnSwitchToPersonal = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchToPersonal == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The cast still throws ClassCastException
            // if the layout's top element is not a LinearLayout.
            return new ActivityEditProfileBinding((LinearLayout) rootView, btnBack, btnSave, scrollLayout, consContainer, tvUser, ivUserImage, tvEditImage, tvBusinessTypeTitle, tvType, tvName, etName, ccp, viewCcp, etPhone, btnVerify, etEmail, etProfession, tvDateOfBirth, rbMale, rbFemale, lnBusinessData, tvLocation, etLocation, btnSelectLocation, tvBio, etBio, tvLengthCounter, rvSocialAccounts, btnSwitchToPersonal);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. Reusing the label's name for this String is legal, because labels and variables
        // live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so a layout that lacks one of these ids crashes at the first
        // bind unless a caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package bindings;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** Views of layout_user_choose_consent, filled by the consent screen once it has found each one. */
public final class ChooseConsentBinding {
    public NestedScrollView root;
    public View btnNo;
    public View btnYes;
    public View consentButtons;
    public View progressBar;
    public View textContainer;
    public View messageFirst;
    public View messagePrivacyLink;
    public View messageSecond;
    public View messageThird;
}

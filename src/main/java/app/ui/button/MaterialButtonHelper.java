/*
 * Builds the background of a MaterialButton and keeps it up to date. updateInternalShape reads the
 * helper's fields and sets a RippleDrawable with a white shape as ripple mask. Its content is an
 * InsetDrawable around a LayerDrawable of two MaterialShapeDrawables: a back shape with a
 * surface-colored or transparent stroke, and the main tinted shape. getShapeDrawable and
 * getFrontShape read those layers back, while updateShapeAppearance, updatePadding and
 * updateTintColors change them in place. Insets, stroke and tint fields must be set before
 * updateInternalShape, since it reads them only when it rebuilds.
 */
package app.ui.button;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * A multipurpose helper for backgrounds for {@link MaterialButton}.
 */
public final class MaterialButtonHelper {

  /**
   * When true, the back shape's stroke takes the theme's colorSurface; otherwise the stroke is
   * transparent.
   */
  public boolean useSurfaceColor = false;
  /**
   * When true, updatePadding changes padding only and leaves the background as it is.
   */
  public boolean backgroundSet = false;
  public boolean pressed = false;
  public boolean visible = true;

  public final MaterialButton button;

  /**
   * Insets of the InsetDrawable built by updateInternalShape; updatePadding also uses insetTop and
   * insetBottom to shift the padding.
   */
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;
  public ShapeAppearanceModel shapeAppearance;
  public int strokeWidth;
  public ColorStateList strokeColor;
  public int cornerRadius;
  public ColorStateList rippleColor;
  public ColorStateList tintList;
  public PorterDuff.Mode tintMode;
  /**
   * Null until updateInternalShape runs, then replaced on each rebuild; the getters return null
   * before the first build.
   */
  public RippleDrawable rippleDrawable;
  public MaterialShapeDrawable rippleMask;
  public boolean checkable;
  public int elevation;

  /**
   * MaterialButtonHelper constructor that sets the shape appearance.
   *
   * @param button The MaterialButton to set style for.
   * @param shapeAppearanceModel The shape to apply to the button.
   */
  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearance = shapeAppearanceModel;
  }

  public final Shapeable getFrontShape() {
    // The drawable built here has two layers, content and mask, so layer 1, the ripple mask, is
    // returned; with three or more layers, layer 2 is returned instead.
    return rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1
        ? (Shapeable)
            (rippleDrawable.getNumberOfLayers() > 2
                ? rippleDrawable.getDrawable(2)
                : rippleDrawable.getDrawable(1))
        : null;
  }

  public final MaterialShapeDrawable getShapeDrawable(boolean backgroundShape) {
    if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
      return null;
    }
    // The casts assume the layout made by updateInternalShape, where index 0 of the layer list is
    // the back shape and index 1 is the main shape.
    InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
    LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
    return (MaterialShapeDrawable) layerDrawable.getDrawable(backgroundShape ? 0 : 1);
  }

  public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearance) {
    // The model is stored first so that a later rebuild uses it, and the null checks let this run
    // before any background exists.
    this.shapeAppearance = shapeAppearance;
    if (getShapeDrawable(false) != null) {
      getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
    }
    if (getShapeDrawable(true) != null) {
      getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
    }
    if (getFrontShape() != null) {
      getFrontShape().setShapeAppearanceModel(shapeAppearance);
    }
  }

  /** Variant of {@link View#setPadding} that masks the dimension when using an inset ripple */
  public final void updatePadding(int top, int bottom) {
    // Padding moves by the change in inset, so the gap between the content and the inset edge
    // stays the same: top padding 10 with an old inset of 4 and a new inset of 6 becomes 10 + 6 -
    // 4 = 12.
    int start = button.getPaddingStart();
    int paddingTop = button.getPaddingTop();
    int paddingEnd = button.getPaddingEnd();
    int paddingBottom = button.getPaddingBottom();
    int oldInsetTop = this.insetTop;
    int oldInsetBottom = this.insetBottom;
    this.insetTop = top;
    this.insetBottom = bottom;

    // Rebuilds the background so the new insets reach the InsetDrawable, but only while the helper
    // owns the background.
    if (!backgroundSet) {
      updateInternalShape();
    }
    button.setPaddingRelative(
        start, (paddingTop + top - oldInsetTop), paddingEnd, (paddingBottom + bottom - oldInsetBottom));
  }

  public final void updateInternalShape() {
    MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
    materialShapeDrawable.initializeElevationOverlay(button.getContext());
    materialShapeDrawable.setTintList(tintList);
    if (tintMode != null) {
      materialShapeDrawable.setTintMode(tintMode);
    }
    // setStrokeColor skips the state refresh when the same ColorStateList is already set.
    materialShapeDrawable.setStroke(strokeWidth, strokeColor);

    MaterialShapeDrawable internalTransparentMaterialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
    internalTransparentMaterialShapeDrawable.setTint(Color.TRANSPARENT);
    // Both shapes use the same stroke width; the back shape also gets a transparent fill.
    int surfaceColor = useSurfaceColor ? MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface) : Color.TRANSPARENT;
    ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
    internalTransparentMaterialShapeDrawable.setStroke(strokeWidth, surfaceStrokeColor);

    ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);

    // The ripple mask is the same shape tinted white
    rippleMask = new MaterialShapeDrawable(shapeAppearance);
    rippleMask.setTint(Color.WHITE);

    // getShapeDrawable relies on this layer order: the back shape at 0 and the main shape at 1.
    Drawable[] layers = {internalTransparentMaterialShapeDrawable, materialShapeDrawable};
    this.rippleDrawable = new RippleDrawable(
            rippleColor,
            new InsetDrawable(new LayerDrawable(layers), insetLeft, insetTop, insetRight, insetBottom),
            rippleMask
    );
    // After the background is replaced, drawables that the getters returned earlier no longer
    // belong to the button.
    button.setBackground(rippleDrawable);

    // Elevation and the button's current drawable state go to the main shape only, after it has
    // been attached.
    MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
    if (shapeDrawable != null) {
      shapeDrawable.setElevation(elevation);
      shapeDrawable.setState(button.getDrawableState());
    }
  }

  /**
   * Re-applies stroke width and colors to the existing shapes without a rebuild. The tint list,
   * tint mode and insets are left alone, and nothing happens before updateInternalShape has run.
   * The back shape is updated only when the main shape exists.
   */
  public final void updateTintColors() {
    int surfaceColor = Color.TRANSPARENT;
    MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
    MaterialShapeDrawable transparentTintedShapeDrawable = getShapeDrawable(true);

    if (shapeDrawable != null) {
      shapeDrawable.setStroke(strokeWidth, strokeColor);

      if (transparentTintedShapeDrawable != null) {
        float surfaceStrokeWidth = strokeWidth;
        if (useSurfaceColor) {
          surfaceColor = MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface);
        }
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
        transparentTintedShapeDrawable.setStroke(surfaceStrokeWidth, surfaceStrokeColor);
      }
    }
  }
}

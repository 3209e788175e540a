package carousel.debug;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.List;

import O.a_2;

/** A {@link RecyclerView.ItemDecoration} for drawing keylines in a CarouselLayoutManager. */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {

  public final Paint paint = new Paint();
  public final List keylines;

  public CarouselDebugDecoration() {
    keylines = new ArrayList<>();
    // Starting width and colour only; onDrawOver overwrites both on every draw.
    paint.setStrokeWidth(5f);
    paint.setColor(Color.MAGENTA);
  }

  @Override
  public final void onDrawOver(Canvas c, RecyclerView parent) {
    final Paint p = this.paint;
    // Width is reread from resources on each draw, so it follows the current configuration.
    p.setStrokeWidth(parent.getResources().getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width));

    for (Keyline keyline : (List<Keyline>) keylines) {
      ThreadLocal colorBuffer = a_2.a;
      // Blend magenta towards blue at a ratio of 0.
      float inverseRatio = 1.0F - 0.0F;
      // With ratio 0 every channel is the magenta one: alpha 255, red 255, green 0, blue 255.
      float alpha = Color.alpha(Color.BLUE) * 0.0F + Color.alpha(Color.MAGENTA) * inverseRatio;
      float red = Color.red(Color.BLUE) * 0.0F + Color.red(Color.MAGENTA) * inverseRatio;
      float green = Color.green(Color.BLUE) * 0.0F + Color.green(Color.MAGENTA) * inverseRatio;
      float blue = Color.blue(Color.BLUE) * 0.0F + Color.blue(Color.MAGENTA) * inverseRatio;
      p.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

      // getLayoutManager must return a CarouselLayoutManager, or these casts throw.
      float keylineStart = ((CarouselLayoutManager) parent.getLayoutManager()).getPaddingTop();
      final RecyclerView.LayoutManager slm = (CarouselLayoutManager) parent.getLayoutManager();
      // Draws a vertical line at x 0, from the top padding down to the height minus the bottom padding.
      c.drawLine(
              0,
              keylineStart,
              0,
              slm.getHeight() - slm.getPaddingBottom(),
              p);
    }
  }
}

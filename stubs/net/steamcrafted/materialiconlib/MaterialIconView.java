/*
 * Stand-in for MaterialIconLib, which no registry here serves: an image view whose icon is a plain
 * placeholder, a disc in the value's colour with its word in white. The layout may name the first
 * icon in android:tag, e.g. android:tag="MICROPHONE".
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() != null) {
            setIcon(MaterialDrawableBuilder.IconValue.valueOf(getTag().toString()));
        }
    }

    public void setIcon(final MaterialDrawableBuilder.IconValue icon) {
        setContentDescription(icon.word);
        setImageDrawable(new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                float size = Math.min(getBounds().width(), getBounds().height());
                paint.setColor(icon.color);
                canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), size / 2, paint);
                paint.setColor(0xFFFFFFFF);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(size / 3.5f);
                canvas.drawText(icon.word, getBounds().exactCenterX(), getBounds().exactCenterY() + size / 10, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return (int) (48 * getResources().getDisplayMetrics().density);
            }

            @Override
            public int getIntrinsicHeight() {
                return getIntrinsicWidth();
            }

            // This placeholder drawable ignores alpha and colour filters, so ImageView's
            // setImageAlpha and setColorFilter leave the icon unchanged, unlike the library's icon
            // drawable, which applies them to its paint.
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }
}

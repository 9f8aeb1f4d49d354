// Stand-in for ShareLayout (sharelayoutbyamit, JitPack only, not served): draws a view into an
// image, saves it to the device's pictures and shares it, with a text, through the share chooser.
package sharelayoutbyamit.example.sharelibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

public class ShareLayout {
    private ShareLayout() {
    }

    public static void simpleLayoutShare(Activity activity, View view, String text) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // A view that was never laid out is measured at its natural size.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);

        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            share.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(share, null));
    }
}

package com.fentetro.hotchefuser.GetData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;
import java.util.Random;

/**
 * 生成图形验证码
 */
public class Code {

    /**
     * One shared instance, so the screen that draws the picture and the check that reads getCode
     * see the same code.
     */
    private static Code instance;
    private final Random random = new Random();
    private String code;

    public static Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    // Makes a new random 4-digit code and draws it with a little noise
    public Bitmap createBitmap() {
        // nextInt(10000) gives 0..9999 and %04d pads it, so 7 becomes "0007" and the code always
        // has four digits.
        code = String.format(Locale.US, "%04d", random.nextInt(10000));
        Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            // Channels stay below 160, which keeps each digit dark against the light grey (238)
            // background.
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            // Digits step 26 px from x=12, so the last starts at 90 inside the 120 px width; the
            // baseline jitters between 30 and 41.
            canvas.drawText(code.substring(i, i + 1), 12 + i * 26, 30 + random.nextInt(12), paint);
            canvas.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48), paint);
        }
        return bitmap;
    }

    // The code last drawn by createBitmap
    public String getCode() {
        return code;
    }
}

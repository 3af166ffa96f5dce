/*
 * Works out the size at which a bitmap is shown in the chat view. The longer side is capped at 400
 * and the shorter side is raised to at least 150 where possible.
 */
package chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Returns null for a null or recycled bitmap. Otherwise the size is taken from the
     * JPEG-encoded bytes' decoded bounds.
     */
    public static ImageSize getImageSize(Bitmap bitmap){
        ImageSize size = new ImageSize();

        if(bitmap == null || bitmap.isRecycled())
            return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmaData = baos.toByteArray();
        try {
            baos.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeByteArray only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmaData,0,bitmaData.length,options);
        //获取宽高
        int width = options.outWidth;
        int height = options.outHeight;
        //按照比例适配聊天界面的图片宽高
        int m = width / 400;
        int n = height / 400;

        // Example: 1200x300 gives m=3, n=0, so width becomes 400 and height 400*300/1200=100. That
        // is under 150, so height becomes 150, and i=150*1200/300=600 is capped, giving 400x150.
        if(m > n){
            //以宽这边为准
            if(width >= 400){
                size.setWidth(400);
                size.setHeight(400 * height / width);
            }else {
                size.setWidth(width);
                size.setHeight(height);
            }

            if(size.getHeight() < 150){
                size.setHeight(150);
                int i = 150 * width / height;
                if(i > 400){
                    size.setWidth(400);
                }else {
                    size.setWidth(i);
                }
            }
        }else {
            //以高这边为准
            if(height >= 400){
                size.setHeight(400);
                size.setWidth(400 * width/height);
            }else {
                size.setHeight(height);
                size.setWidth(width);
            }
            // Example: 100x300 keeps its size under 400, then width is raised to 150 and height
            // becomes 150*300/100=450, which is capped to 400.
            if(size.getWidth() < 150){
                size.setWidth(150);
                int i = 150 * height / width;
                if(i > 400){
                    size.setHeight(400);
                }else {
                    size.setHeight(i);
                }
            }
        }
        return size;
    }

}

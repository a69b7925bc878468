/*
 * Draws a box of text lines, one per named status, in the form "name(Ns)". The constructor
 * measures every value that has a name to size a shared nine-patch background, and draw() paints
 * that box centred under a point, then each line in green. All values must implement
 * IAnimalStateInfo.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DrawAniationStateInfo
{

    public Hashtable<Byte,PaintElement> mStateAnimations;

    /**
     * Static, so the background is decoded once and shared by all instances.
     */
    private static NinePatch ninePatchBg;
    private int bgWidth = 0;
    private int bgHeight = 0;

    public DrawAniationStateInfo(Hashtable<Byte,PaintElement> data)
    {
        mStateAnimations = data;

        if (ninePatchBg == null)
        {
            Bitmap bg = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.fmd0);
            ninePatchBg = new NinePatch(bg, bg.getNinePatchChunk(), null);
        }

        // Height is the sum of one font height per named entry, and width is the widest line,
        // measured with the times as they are now; later draws do not re-measure.
        Iterator<?> iter = mStateAnimations.entrySet().iterator();
        while(iter.hasNext())
        {
            Map.Entry<Byte, PaintElement> m = (Entry<Byte, PaintElement>) iter.next();
            IAnimalStateInfo info_data = (IAnimalStateInfo)m.getValue();
            if (info_data.getStateName() != null)
            {
                Paint p = new Paint();
                FontMetrics fm = p.getFontMetrics();
                int font_height = (int) Math.ceil(fm.descent - fm.ascent);
                bgHeight += font_height;
                String info = info_data.getStateName() + "(" +info_data.getStateTime() +"s)";
                int w = (int) p.measureText(info);
                if (w > bgWidth)
                    bgWidth = w;
            }
        }
    }

    public void draw(Canvas canvas, int pos_x, int pos_y)
    {
        // Box spans from pos_x - bgWidth/2 - 2 to pos_x + bgWidth/2 + 4, starting 5 px below
        // pos_y, e.g. pos_x 100 and bgWidth 60 give 68..134.
        Rect r = new Rect(pos_x - bgWidth/2 - 2, pos_y + 5, pos_x - bgWidth/2 + bgWidth + 4, bgHeight + pos_y + 5);
        ninePatchBg.draw(canvas, r);
        int buff_num = 1;
        // Hashtable iteration order is unspecified, so lines do not follow key order.
        Iterator<?> iter = mStateAnimations.entrySet().iterator();
        while(iter.hasNext())
        {
            Map.Entry<Byte, PaintElement> m = (Entry<Byte, PaintElement>) iter.next();
            IAnimalStateInfo info_data = (IAnimalStateInfo)m.getValue();
            if (info_data.getStateName() != null)
            {
                Paint p = new Paint();
                FontMetrics fm = p.getFontMetrics();
                int font_height = (int) Math.ceil(fm.descent - fm.ascent);
                String info = info_data.getStateName() + "(" +info_data.getStateTime() +"s)";
                int w = (int) p.measureText(info);
                int x = pos_x - w / 2;
                
                p.setColor(Color.GREEN);
                // Line n has its baseline at pos_y + n * font height, each line centred on pos_x
                // by its own width.
                canvas.drawText(info, x, (buff_num * font_height) + pos_y, p);
            }

            // The counter advances for every entry, named or not.
            buff_num++;
        }
    }

}

/*
 * A text sprite with no bitmap, which the sprite list draws in depth order like any other sprite.
 * It uses one static Paint shared by all labels, and sets its alignment, color, alpha and size
 * again before every draw. Unlike CustomSprite, it draws in raw canvas pixels at (x,y), with no
 * doubling and no y flip.
 */
package com.evladex.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class Label extends CustomSprite
{
    /**
     * These values differ from ImageManager's LEFT, RIGHT and CENTER; any value other than RIGHT
     * or CENTER draws left-aligned.
     */
    static public int LEFT = 0;																							//對齊方式左
    static public int CENTER = 1;																						//對齊方式中
    static public int RIGHT = 2;																						//對齊方式右  
    static public Paint paint = new Paint();																			//筆刷
    public String text;																									//文字
    public int rgb;																										//字體顏色
    public int fontSize;																								//字體大小
    /**
     * This field hides CustomSprite.depth. The sprite list sorts on the inherited field, which
     * super(-1,z) sets, so this one stays 0 unless it is assigned.
     */
    public int depth;																									//深度
    public int align = Label.LEFT;																						//對齊方式
    
    /*
     * 參數： 文字、對齊方式、字體顏色、字體大小、深度			
     * 預設值： 對齊方式:LEFT
     */
    public Label(String msg, int a, int color,int size, int z) 
    {
    	// An id of -1 skips the bitmap lookup in CustomSprite.
    	super(-1,z);
        text = msg;
        align = a;
        rgb=color;
        fontSize=size;
        paint.setStyle(Paint.Style.FILL);																				//填滿文字
        paint.setAntiAlias(true);																						//抗鋸齒化
        paint.setTypeface(Typeface.DEFAULT);																			//字型
    }

    @Override
    public void onDraw(Canvas canvas) 
    {				
    	// Unlike CustomSprite, there is no alpha threshold, so alpha 0 still issues a draw.
    	if (visible) 																										//如果可視化
    	{
    		// Keeps the translate, scale and rotate local to this label.
    		canvas.save();																									//儲存canvas
    		canvas.translate(x, y);	
    		if (scaleX != 1 || scaleY != 1)																				    //如果縮放非預設值
    			canvas.scale(scaleX,scaleY);																				//縮放
    		if (rotation != 0)																							    //如果旋轉非預設值
    			canvas.rotate(rotation);																					//旋轉
    		if (align == Label.RIGHT)																					 	//如果對齊方式為右
    		{
    			paint.setTextAlign(Paint.Align.RIGHT);																		//則設定為右
    		}else if(align == Label.CENTER)																					//else後如果對齊方式為中
    		{
    			paint.setTextAlign(Paint.Align.CENTER);																		//則設定為中
    		}else																											//else
    		{
    			paint.setTextAlign(Paint.Align.LEFT);																		//預設為左
			}
    		
    		// The color comes before the alpha because setColor also overwrites the paint's alpha.
    		paint.setColor(rgb);
    		paint.setAlpha(alpha);																				        	//設定透明度
    		paint.setTextSize(fontSize);
    		// anchorX and anchorY act as pixel offsets here, scaled along with the text, rather
    		// than fractions; y is the text baseline.
    		canvas.drawText(text, -anchorX, -anchorY, paint);																//繪製文字
    		canvas.restore();																								//恢復canvas狀態		
    	}
    }
}

/*
 * A sprite: one cached bitmap placed by position, anchor, scale, rotation and alpha in a
 * half-resolution logical space where y points up. width and height hold half the bitmap's pixel
 * size times the scale. onDraw doubles these logical values and flips y against a 640-pixel-high
 * target to get pixel coordinates. hitTest and checkRange test a point against the anchored box,
 * and typeList holds 19 ids that checkWin searches.
 */
package com.evladex.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CustomSprite
{
	public float x;																												//x座標
	public float y;																												//y座標
	public float anchorX;																										//錨點X
	public float anchorY;																										//錨點Y
	public float rotation;																										//旋轉
	public float scaleX=1;																										//縮放X
	public float scaleY=1;																										//縮放Y
	public float width;
	public float height;
	public float targetX;
	public float targetY;
	public float oldX;
	public float oldY;
	public int alpha=255;																										//透明度
	public int spriteName;																										//圖片名稱
	public int depth;																											//深度
	public int tempID;
	public int mcID;
	public int count;
	public int speed;
	public int cardID;
	public int typeID;
	public int cardNum;																											//手牌數字
	public int cardFlush;																								//手牌花色
	/**
	 * Fixed at 19 slots; setTypeList and checkWin both assume exactly 19 entries.
	 */
	public int[] typeList = new int[19];                                           //牌型
	public int selectID;
	public int tag=-1;
	public float ratio;
	public CustomSprite sprite;
	public boolean isSelect;
	
	/**
	 * Shared by every sprite, so onDraw resets its anti-alias, filter and alpha settings on each
	 * call.
	 */
	static public Paint paint = new Paint();																							//筆刷
	private Matrix matrix = new Matrix();																								//變形矩陣
	public boolean visible = true;																								//是否可視

	public void replaceSprite(int id)
	{
		spriteName=id;
		// Logical size is half the pixel size, e.g. a 100-pixel-wide bitmap at scaleX 1 gives
		// width 50.
		width=scaleX*ImageManager.getImage(spriteName).getWidth()/2;
		height=scaleY*ImageManager.getImage(spriteName).getHeight()/2;
	}
	
	public CustomSprite(int id,int z)
	{
		spriteName=id;
		depth=z;
		// An id of -1 means no bitmap, as Label uses it; width and height then stay 0.
		if(spriteName!=-1)
		{
			width=scaleX*ImageManager.getImage(spriteName).getWidth()/2;
			height=scaleY*ImageManager.getImage(spriteName).getHeight()/2;
		}
	}
	
	public void setScale(float scale)
	{
		scaleX=scale;
		scaleY=scale;	
		width=scaleX*ImageManager.getImage(spriteName).getWidth()/2;
		height=scaleY*ImageManager.getImage(spriteName).getHeight()/2;
	}
	/**
	 * True only when x lies strictly between the bounds, in either order; an endpoint, or equal
	 * bounds, gives false.
	 */
	public boolean checkRange(float x1,float x2,float x)
	{
		if(x1>x&&x2<x)
		{
			return true;
		}else
		if(x2>x&&x1<x)
		{
			return true;
		}		
		return false;
	}
	
	/**
	 * list must hold at least 19 entries.
	 */
	public void setTypeList(int[] list)
	{
		for(int i=0;i<19;i++)
		{
			typeList[i]=list[i];
		}	
	}
	
	/**
	 * A new sprite's list is all zeros, so id 0 matches until setTypeList runs.
	 */
	public boolean checkWin(int id)
	{
		for(int i=0;i<19;i++)
		{
			if(typeList[i]==id)
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean hitTest(float dx,float dy)
	{
		// Recomputed here because scaleX and scaleY can be set directly without going through
		// setScale.
		width=scaleX*ImageManager.getImage(spriteName).getWidth()/2;
		height=scaleY*ImageManager.getImage(spriteName).getHeight()/2;
		// The anchor splits the box, e.g. x=100, width=50, anchorX=0.5 gives 75..125; anchorY is
		// measured from the bottom edge.
		if(checkRange(x-width*anchorX,x+width*(1-anchorX),dx)&&checkRange(y-height*anchorY,y+height*(1-anchorY),dy))
		{
			return true;
		}
		return false;	
	}
	
	public void onDraw(Canvas canvas)
	{		
		// Alpha 0 or 1 skips drawing entirely.
		if(visible&&alpha>1)
		{
			Bitmap bmp=ImageManager.getImage(spriteName);
			if(bmp!=null)
			{
				// The matrix is reused on every draw, so earlier transforms must be cleared first.
				matrix.reset();																	//重設變形矩陣
				// Pixel offset of the anchor inside the scaled bitmap, taken from its top edge
				// because bitmap y points down.
				float oX=anchorX*width*2;
				float oY=(1-anchorY)*height*2;
				float px=x*2;
				// E.g. logical (10,20) becomes pixel (20,600).
				float py=640-y*2;																//轉換為畫面座標(y軸反向)
				paint.setAntiAlias(false);														//關閉反鋸齒
				paint.setFilterBitmap(false);															//關閉濾波器		
				if(scaleX!=1||scaleY!=1)														//如果縮放不是預設值
				{
					matrix.setScale(scaleX, scaleY);	
				}
				// Filtering is only enabled for rotated sprites; unrotated ones are drawn
				// unfiltered.
				if(rotation!=0)
				{
					paint.setAntiAlias(true);	
					paint.setFilterBitmap(true);
					matrix.postRotate(rotation,oX, oY);											//旋轉
					
				}
				// Moves the anchor point onto (px,py), after scaling and rotation about that
				// anchor.
				matrix.postTranslate(px-oX, py-oY);
				paint.setAlpha(alpha);
				
				canvas.drawBitmap(bmp, matrix, paint);											//繪圖
			}						
		}
	}
}

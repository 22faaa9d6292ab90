/*
 * A SurfaceView that runs the render loop on its own thread, from surfaceCreated until
 * surfaceDestroyed. Each frame ticks the current Layer, draws the depth-sorted sprite list into an
 * off-screen bitmap of fixed logical size, and then scales that bitmap onto the screen. Touch
 * events are mapped back into the same logical, y-up space and passed to the Layer. The Layer
 * field is shared with the UI thread and is locked around ticks and touches. getInstance must run
 * first, because it sets the context, the image cache and the buffer that every static method
 * uses.
 */
package com.evladex.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evladex.casinomaster.CasinoMasterActivity;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;

public class ImageManager extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private static ImageManager instance;																					//類別實體
	/**
	 * Written by the surface callbacks on the UI thread and read by the render thread, hence
	 * volatile.
	 */
	private volatile boolean isRunning=false;
	private Thread thread;
	public static Resources resources;

	public static float canvasWidth = 0;																					//遊戲畫面寬度
	public static float canvasHeight = 0;																					//遊戲畫面高度
	public static float paintWidth = 0;
	public static float paintHeight = 0;
	/**
	 * Screen pixels per buffer pixel; shiftX keeps the largest on-screen width of the buffer seen
	 * so far.
	 */
	public static float scaleX=0,shiftX=0,scaleY=0;
	private static Canvas paintCanvas;																				//筆刷canvas
	private static Bitmap paintBitmap;																				//筆刷bitmap
	private static Layer layer=null;

	/**
	 * Kept as a packed prefix sorted by ascending depth: the first null ends the list, and lower
	 * depths are drawn first, so they end up underneath.
	 */
	private static CustomSprite[] spriteList = new CustomSprite[2000];												//列表
	private static HashMap<Integer,Bitmap> imageMap;
	/**
	 * Used by run as the target frame period in milliseconds; 25 gives at most about 40 frames per
	 * second.
	 */
	public static int frameRate=25;																					//frameRate									
	private static Matrix matrix = new Matrix();
	private static Paint paint = new Paint();	
	public static SharedPreferences pref;
	public static SharedPreferences.Editor editor;
	public static final int LEFT=4;
	public static final int RIGHT=3;
	public static final int CENTER=2;
	public static CasinoMasterActivity context;
	/**
	 * Counts down one per frame; a new Tapjoy request is made only at 0, so requests are at least
	 * 80 frames apart.
	 */
	private static int tapjoyRequestDelay=0;
	
	/**
	 * Each call builds a new view and a new, empty image cache; w and h fix the off-screen buffer
	 * size in pixels.
	 */
	public static ImageManager getInstance(CasinoMasterActivity con,int w,int h) 
	{
		instance = new ImageManager(con);
		context=con;
		resources=con.getResources();
		imageMap=new HashMap<Integer,Bitmap>();
		pref=con.getSharedPreferences("gameRecord", 0);
		editor=pref.edit();		
		
		paintWidth = canvasWidth = w;
		paintHeight = canvasHeight = h;
		paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		paintCanvas = new Canvas(paintBitmap);
		
		// Smooths the buffer as it is scaled up to the screen.
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		return instance;
	}
	
	/**
	 * The lock is taken on l, so l must not be null. The old layer is stopped and all sprites are
	 * cleared before the new layer starts.
	 */
	public static void setLayer(Layer l)
	{
		synchronized(l)
		{
			if(layer!=null)
			{
				layer.stop();
				removeAllSprite();
			}
			layer=l;
			layer.start();	
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		synchronized(layer)
		{
			if (layer!=null && event.getAction() == MotionEvent.ACTION_DOWN ) 
			{
				// Pixels go to buffer pixels, then to half-size logical units with y flipped: at
				// scale 1.5, a touch at (300,150) becomes (100,270), matching CustomSprite's
				// 640-pixel mapping.
				layer.onTouchDown(event.getX() / scaleX /2, 320 - event.getY() / scaleY /2);								//更新觸碰
			} 
			else if (layer!=null && event.getAction() == MotionEvent.ACTION_UP) 
			{
				layer.onTouchUp(event.getX() / scaleX /2, 320 - event.getY() / scaleY /2);									//更新放開
			}else
			if (layer!=null && event.getAction() == MotionEvent.ACTION_MOVE) 
			{
				layer.onTouchMove(event.getX() / scaleX /2, 320 - event.getY() / scaleY /2);								//更新移動
			}
		}
		// Returning true consumes ACTION_DOWN, so the later move and up events of the gesture are
		// delivered here too.
		return true;
	}
	
	private ImageManager(Context context) 
	{
		super(context);
		// Registers the callbacks that start and stop the render thread.
		getHolder().addCallback(this);																						//自動增加holder監聽
		setFocusable(true);						
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		System.out.println("===============> surfaceChanged");
	}
	
	public void surfaceCreated(SurfaceHolder holder)
	{
		System.out.println("===============> surfaceCreated");
		// Each surface creation starts a new thread. surfaceDestroyed clears the flag and waits
		// until the running thread has left its loop.
		isRunning = true;																									//恢復執行緒
		thread = new Thread(this);
		thread.start();																										//啟動繪圖執行緒
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		System.out.println("===============> surfaceDestroyed");
		SoundManager.stopAllSound();
		isRunning = false;																									//暫停繪圖
		try
		{
			// Blocks until run's loop exits, so no frame is drawing once the cache is cleared
			// below.
			thread.join();
		}catch(Exception e)
		{
		}
		// Cached bitmaps are dropped once no frame is drawing, and getImage reloads them on demand.
		removeAllImage();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		canvasWidth = w;																									//紀錄寬度
		canvasHeight = h;																									//紀錄高度				
		// One uniform factor from the height, e.g. a 960x640 buffer on a 1280x720 screen scales by
		// 1.125, leaving the 200 pixels at the right black.
		scaleX = scaleY = canvasHeight / paintHeight;
		if(paintWidth*scaleX>shiftX)
		{
			shiftX=paintWidth*scaleX;
		}		
		matrix.reset();
		matrix.setScale(scaleX, scaleY);	
		System.out.println("width "+w);
		System.out.println("height "+h);
		if(tapjoyRequestDelay==0)
		{
			tapjoyRequestDelay+=80;
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(context);
		}
	}

	public void	run()
	{		
		while (isRunning) 																									//繪圖執行緒在運作時負責繪圖跟計算各物體狀態
		{
			if(tapjoyRequestDelay>0)
			{
				tapjoyRequestDelay--;
			}
			long beginTime = System.currentTimeMillis();
			Canvas canvas = null;
			SurfaceHolder holder = getHolder();																				//取得holder
			try 
			{					
					synchronized (holder) 
					{
							// lockCanvas can return null; drawFrame ignores a null canvas, and
							// only an acquired canvas is posted.
							canvas = holder.lockCanvas(null);															//鎖定canvas
							drawFrame(canvas);
					}
              } 
			finally 
			{

				if (canvas != null)																						// 更新屏幕顯示內容
					holder.unlockCanvasAndPost(canvas);		
			}						
			try
			{
				// If a frame took longer than frameRate, the negative argument makes sleep throw;
				// the catch lets the next frame start at once.
				Thread.sleep(frameRate-(System.currentTimeMillis()-beginTime));
			}catch(Exception e)
			{
							
			}
		}
	}
	
	/**
	 * Returns the first match in draw order; untagged sprites carry -1.
	 */
	public static CustomSprite getSpriteByTag(int id)
	{
		for(int i=0;i<spriteList.length;i++)
		{
			if(spriteList[i]==null)
				break;
			if(spriteList[i].tag==id)
			{
				return spriteList[i];
			}
		}
		return null;
	}
	
	public static void removeSpriteByTag(int id)
	{
		CustomSprite s=getSpriteByTag(id);
		if(s!=null)
			removeSprite(s);	
	}
	
	public static void removeAllSprite()
	{
		for(int i=0;i<spriteList.length;i++)
		{
			spriteList[i]=null;
		}
	}	
	
	public static void addSprite(CustomSprite sprite)
	{
		addSprite(sprite,-1);
	}
	
	/**
	 * Equal depths go after existing ones, because the comparison is strict. E.g. depths [1,3,5]
	 * plus a new 3: at index 2 it takes 5's slot, and the 5 moves to index 3, giving [1,3,3,5].
	 */
	public static void addSprite(CustomSprite sprite,int tag)
	{
		sprite.tag=tag;
		CustomSprite temp=null;
			// The last slot is never filled, so one null always remains to end the list.
			for(int i=0;i<spriteList.length-1;i++)
			{
				if(temp==null&&spriteList[i]==null)																			//如果可以加入sprite
				{
					spriteList[i] = sprite;
					break;
				}
			
				if(temp==null&&sprite.depth<spriteList[i].depth)															//暫存的sprite沒用過且比較淺深度
				{
					temp=sprite;
				}
				if(temp!=null)
				{
					CustomSprite pSprite = spriteList[i];
					spriteList[i]=temp;
					if(pSprite!=null)
						temp = pSprite;
					else
						break;
				}
			}
	}

	/**
	 * From the matched slot on, each later entry moves one place left until a null has been
	 * copied: [A,B,C] minus B gives [A,C]. A sprite that is not in the list leaves it unchanged.
	 */
	public static void removeSprite(CustomSprite sprite)
	{
		boolean fix=false;
		for(int i=0;i<spriteList.length;i++)
		{
				if(sprite.equals(spriteList[i]))
				{
					fix=true;
				}
			if(fix)
			{
				spriteList[i]=spriteList[i+1];
				if(spriteList[i+1]==null)
					break;
				spriteList[i+1]=null;
			}
		}
	}
	
	/**
	 * Restores the depth order after a sprite's depth changes; the one-argument addSprite resets
	 * the sprite's tag to -1.
	 */
	public static void reorder(CustomSprite sprite)
	{
		removeSprite(sprite);
		addSprite(sprite);
	}
	
	
	public static void drawFrame(Canvas dcanvas)
	{
		if(dcanvas!=null)
		{
			// Runs every frame, so the background track restarts once it has been paused.
			SoundManager.resumeBGMusic();
			synchronized(layer) 
			{
				// The layer's tick runs before drawing, so this frame shows the state it produces.
				if(layer!=null)
					layer.tick();
				for(int i=0;i<spriteList.length;i++)									//繪圖
				{
					if(spriteList[i]==null)
						break;
					spriteList[i].onDraw(paintCanvas);
				}
			}
			dcanvas.drawColor(Color.BLACK);	
			// Black first, so any screen area the scaled buffer does not cover stays black.
			dcanvas.drawBitmap(paintBitmap, matrix, paint);
		}				
	}
	
	public static Bitmap addImage(int id)
	{
		Bitmap temp=BitmapFactory.decodeResource(context.getResources(), id);
		// A failed decode is not cached, so getImage retries it on the next call.
		if(temp!=null)
		{
			imageMap.put(id,temp);
		}
		return temp;
	}
	
	/**
	 * Returns a same-size RGB_565 copy, which has no alpha channel.
	 */
	public static Bitmap convertBitmap(Bitmap inputBitmap) 
	{ 
		Bitmap bitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(w,h , Bitmap.Config.RGB_565);
        Canvas tempCanvas = new Canvas(resultBitmap);
        tempCanvas.setBitmap(resultBitmap);
        tempCanvas.drawBitmap(bitmap, 0, 0, null);
        return resultBitmap;	      
	}
	
	/**
	 * picture must report a positive intrinsic width and height, or createBitmap throws.
	 */
	public static Bitmap loadBitmap(Drawable picture,Bitmap.Config format)
	{
		int width = picture.getIntrinsicWidth();
	    int height = picture.getIntrinsicHeight();
	    Bitmap mutableBitmap = Bitmap.createBitmap(width, height, format);
	    Canvas canvas = new Canvas(mutableBitmap);
	    picture.setBounds(0, 0, width, height);
	    picture.draw(canvas);
	    return mutableBitmap;
	}
	
	public static Bitmap loadBitmap (Drawable picture) 
	{
	   return loadBitmap(picture,Bitmap.Config.RGB_565);
	}
	
	/**
	 * Loads lazily and returns null if the resource cannot be decoded; callers that read getWidth
	 * directly rely on a valid id.
	 */
	public static Bitmap getImage(int id)
	{
		Bitmap temp=imageMap.get(id);
		if(temp==null)
		{
			temp=addImage(id);
		}
		return temp;		
	}
	
	public static void removeAllImage()
	{
		imageMap.clear();
	}

}

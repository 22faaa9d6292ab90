/*
 * A timeline-driven animation built from several clips, each backed by one CustomSprite registered
 * with ImageManager. timeLine[frame][clip] holds {x, y, scaleX, scaleY, rotation, alpha}; each
 * frame's values are added to, or multiplied by, the base values and written onto the clip
 * sprites. Frame labels mark where segments start: tick advances one frame per call and stops just
 * before the next label or at the last frame, then calls onLastFrame. spriteList holds the clips
 * being updated and tempSpriteList every clip ever created. numOfClip, clipNameList, the clip
 * anchors, the label arrays and timeLine must be filled in before initSprite.
 */
package com.evladex.engine;

public class MovieClip 
{	
	public int depth;
	public int diceID;
	public int item1;
	public int item2;
	public int item3;
	public int cardID;
	public int cardNum;
	public int mcID;
	public int baseAlpha;
	public int tempID;
	public int[] labelFrameList;
	public int[] clipNameList;
	public int numOfFrameLabel;
	public int totalFrames;
	public int numOfClip;
	/**
	 * Used as a direct index into timeLine.
	 */
	public int currentFrame=1;
	public float oldX;
	public float oldY;
	public float baseX;
	public float baseY;
	public float baseScaleX=1;
	public float baseScaleY=1;
	public float baseRotation;
	public float addRotation;
	public float width;
	public float height;
	public float anchorX;
	public float anchorY;
	public float[] clipAnchorX;
	public float[] clipAnchorY;
	public String currentLabel;
	public String[] labelNameList;
	public boolean baseVisible=true;
	public boolean isPlay;
	public boolean isCover;
	public boolean isDouble;
	public float[][][] timeLine;
	public CustomSprite[] spriteList;
	public CustomSprite[] tempSpriteList;

	
	public void initSprite(int z)
	{
		// Every clip starts at depth z and hidden, until a frame shows it.
		spriteList=new CustomSprite[numOfClip];
		tempSpriteList=new CustomSprite[numOfClip];
		for(int i=0;i<numOfClip;i++)
		{
			CustomSprite sprite=new CustomSprite(clipNameList[i],z);
			sprite.visible=false;
			sprite.anchorX=clipAnchorX[i];
			sprite.anchorY=clipAnchorY[i];
			ImageManager.addSprite(sprite);
			spriteList[i]=sprite;				
			tempSpriteList[i]=sprite;				
		}
	}

	/**
	 * cardNum is 1-based among clips that share nameID. A hidden or removed clip gets the new
	 * image too, through tempSpriteList.
	 */
	public void replaceSprite(int nameID,int replaceID,int cardNum)
	{
		int count=0;
		for(int i=0;i<numOfClip;i++)
		{
			if(nameID==clipNameList[i])
			{
				count++;
				if(count==cardNum)
				{
					tempSpriteList[i].replaceSprite(replaceID);
					break;
				}
			}
		}		
	}
	
	/**
	 * count is 1-based among clips with this image id. The clip leaves the draw list and
	 * spriteList, but stays in tempSpriteList.
	 */
	public void removeSprite(int id,int count)
	{
		int tempCount=0;
		for(int i=0;i<numOfClip;i++)
		{
			if(id==clipNameList[i])
			{
				tempCount++;
				if(tempCount==count)
				{
					if(spriteList[i]!=null)
					ImageManager.removeSprite(spriteList[i]);
					spriteList[i]=null;
					break;
				}
			}
		}
	}

	public void removeAllSprite()
	{
		for(int i=0;i<numOfClip;i++)
		{
			if(spriteList[i]!=null)
			ImageManager.removeSprite(spriteList[i]);
			spriteList[i]=null;			
		}
	}
	
	public void hideAllSprite()
	{
		for(int i=0;i<numOfClip;i++)
		{
			hideSprite(i);
		}
	}
	
	/**
	 * A null entry is skipped by gotoAndPlayFrame, so a hidden clip also stops following the
	 * timeline until showSprite restores it.
	 */
	public void hideSprite(int id)
	{
		if(spriteList[id]!=null)
		{
			spriteList[id].visible=false;
		}
		spriteList[id]=null;
	}
	
	public void showSprite(int id)
	{
		if(tempSpriteList[id]!=null)
		{
			tempSpriteList[id].visible=true;
		}
		spriteList[id]=tempSpriteList[id];
	}
	
	public boolean isSpriteVisible(int id)
	{
		if(tempSpriteList[id]!=null)
		{
			return tempSpriteList[id].visible;
		}
		return false;
	}
	
	
	public void tick()
	{
		if(isPlay)	
		{
			// E.g. with labels at frames 1 and 10, playing from 1 advances to 9; at 9 it sees the
			// label at 10, so it stops there and calls onLastFrame once.
			boolean isLastFrame=false;
			for(int i=0;i<numOfFrameLabel;i++)
			{
				if(labelFrameList[i]==currentFrame+1)
				{
					isLastFrame=true;
					break;
				}
			}
			if(currentFrame==totalFrames-1)
			{
				isLastFrame=true;
			}
			if(isLastFrame)
			{
				isPlay=false;
				onLastFrame();
			}else
			{
				gotoAndPlayFrame(currentFrame+1);
			}		
		}
	}	
	
	/**
	 * An empty hook that runs when a segment ends; isPlay is already false by then.
	 */
	public void onLastFrame()
	{
	}
	
	/**
	 * name must not be null; an unknown name leaves currentFrame unchanged and replays that frame.
	 */
	public void gotoAndPlayName(String name)
	{
		isPlay=true;
		for(int i=0;i<numOfFrameLabel;i++)
		{
			if(name.equals(labelNameList[i]))
			{
				currentFrame=labelFrameList[i];				
				currentLabel=labelNameList[i];
				break;
			}
		}
		gotoAndPlayFrame(currentFrame);
	}
	
	public void gotoAndPlayFrame(int cf)
	{
		isPlay=true;
		currentFrame=cf;		
		for(int i=0;i<numOfClip;i++)
		{
			CustomSprite playMC=spriteList[i];
			if(playMC!=null)
			{
				// A clip with no entry in this frame, or an empty one, is hidden for the frame.
				if(timeLine[currentFrame].length>i&&timeLine[currentFrame][i].length!=0)
				{
					if(baseVisible)
					{
						playMC.visible=true;
						// Position is truncated, e.g. 12.7 plus baseX 100 gives 112; scale is
						// multiplied, while rotation and alpha are added.
						playMC.x=(int)(timeLine[currentFrame][i][0]+baseX);
						playMC.y=(int)(timeLine[currentFrame][i][1]+baseY);
						// Sets scale directly, so the sprite's width and height are not recomputed
						// until its hitTest runs.
						playMC.scaleX=(timeLine[currentFrame][i][2]*baseScaleX);
						playMC.scaleY=(timeLine[currentFrame][i][3]*baseScaleY);
						playMC.rotation=(timeLine[currentFrame][i][4]+baseRotation);
						playMC.alpha=(int)(timeLine[currentFrame][i][5]+baseAlpha);
					}else
					{						
						playMC.visible=false;
					}
				}else
				{
					playMC.visible=false;	
				}
			}		
		}
	}
	
	public void gotoAndStopFrame(int f)
	{
		gotoAndPlayFrame(f);
		isPlay=false;
	}
	
	public void gotoAndStopName(String name)
	{
		gotoAndPlayName(name);
		isPlay=false;
	}
	
	public void stop()
	{
		isPlay=false;
	}
	
	/**
	 * Each entry in spriteList must be non-null here; reorder also resets each clip sprite's tag
	 * to -1.
	 */
	public void setDepth(int z)
	{
		depth=z;
		for(int i=0;i<numOfClip;i++)
		{
			spriteList[i].depth=depth;
			ImageManager.reorder(spriteList[i]);
		}		
	}
	
	/**
	 * Returns null when the matching clip is hidden or removed, or when no clip matches.
	 */
	public CustomSprite getSprite(int name,int count)
	{
		int tempCount=0;
		for(int i=0;i<numOfClip;i++)
		{
			if(name==clipNameList[i])	
			{
				tempCount++;
				if(tempCount==count)
					return spriteList[i];
			}
		}
		return null;		
	}
	
	public boolean hitTestSprite(int name,int count,float x,float y)
	{
		CustomSprite s=getSprite(name,count);
		if(s!=null&&s.visible)
		{
			// Unlike CustomSprite.hitTest, this box starts at the sprite's x and y and ignores the
			// anchor; the edges are excluded.
			if(x>s.x&&x<s.x+s.width&&y>s.y&&y<s.y+s.height)
			{
				return true;
			}else
			{
				return false;
			}				
		}
		return false;
	}
	
	public boolean hitTest(float x,float y)
	{
		// Here anchorX and anchorY are absolute offsets from the base position, and width and
		// height are this clip's own fields.
		if(x>baseX-anchorX&&x<baseX+(width-anchorX)&&y>baseY-anchorY&&y<baseY+(height-anchorY))
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * Returns the first clip index whose sprite box holds the point; visibility is not checked, so
	 * a hidden clip can match.
	 */
	public int hitTestSpriteList(float x,float y)
	{
		for(int i=0;i<numOfClip;i++)
		{
			if(tempSpriteList[i]!=null)
			{
				if(tempSpriteList[i].hitTest(x, y))
				{
					return i;
				}
			}
		}
		return -1;
	}
	
}

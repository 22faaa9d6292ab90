/*
 * Static audio helper that caches one MediaPlayer per resource id and creates each player the
 * first time it is played. A global enable flag gates every play and resume. One background track
 * is remembered, and resumeBGMusic restarts it if it is paused; ImageManager calls that on every
 * frame. initSoundManager must run before any other method.
 */
package com.evladex.engine;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class SoundManager 
{
	private static HashMap<Integer,MediaPlayer> soundMap;														//音樂列表
	private static Context context;																//Context
	private static boolean isEnable=true;
	/**
	 * -1 means no background track is set.
	 */
	private static int bgMusic=-1;
	/* 私有建構子 */
	private SoundManager() 
	{
		
	}
	
	/* 初始化SoundManager */
	public static void initSoundManager(Context context)
	{
		SoundManager.context=context;															//設定Context
		soundMap=new HashMap<Integer,MediaPlayer>();											//初始化列表
	}
	
	public static MediaPlayer addSound(int id)
	{
		// create returns null on failure; nothing is cached then, so a later call retries.
		MediaPlayer temp=MediaPlayer.create(context, id);
		if(temp!=null)
		{
			soundMap.put(id,temp);
		}
		return temp;
	}
	
	public static void playBGMusic(int id)
	{
		// While sound is disabled, bgMusic keeps the old track, and that track is what
		// setEnable(true) resumes.
		if(isEnable)
		{
			if(bgMusic!=-1)
				stopSound(bgMusic);
			bgMusic=id;
			playSound(id,true);
		}
	}
	
	public static void resumeBGMusic()
	{
		if(isEnable)
		{
			// With bgMusic still -1, the lookup finds nothing and nothing plays.
			MediaPlayer temp=soundMap.get(bgMusic);
			if(temp!=null)
			{
				if(!temp.isPlaying())
					temp.start();
			}
		}
	}
	
	public static void playSound(int id)
	{
		playSound(id,false);
	}
	
	/**
	 * The same player is reused for an id; returns null when sound is disabled or the player
	 * cannot be created.
	 */
	public static MediaPlayer playSound(int id,boolean loop)
	{
		if(!isEnable)
			return null;
		MediaPlayer temp=soundMap.get(id);								//取得音樂播放器
		if(temp==null)																	//如果無此音樂資料
		{
			temp=addSound(id);															//則將音樂加入列表
		}
		if(temp!=null)																	//如果有音樂資料
		{
			temp.setLooping(loop);														//設定是否loop
			temp.start();																//開始播放
		}
		return temp;																	//回傳
	}
	
	public static void setEnable(boolean f)
	{
		isEnable=f;
		if(isEnable)
		{
			resumeBGMusic();
		}else
		{
			// Disabling pauses every sound, while enabling resumes only the background track.
			stopAllSound();
		}
	}
	
	public static void stopSound(int id)
	{
		MediaPlayer temp=soundMap.get(id);
		if(temp!=null)
		{
			temp.pause();
			// Rewinds so the next start plays from the beginning; an unknown id does nothing.
			temp.seekTo(0);
		}
	}
	
	public static void stopAllSound()
	{
		Collection<MediaPlayer> temp=soundMap.values();
		Iterator<MediaPlayer> iterator=temp.iterator();
		while(iterator.hasNext())
		{
			MediaPlayer i=iterator.next();
			if(i!=null)
			{
				i.pause();
				i.seekTo(0);
			}
		}
	}
}

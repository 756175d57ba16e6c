/*
 * Applies a skin on the main thread from the SkinMessage in message.obj, choosing between a single
 * skin image and a list skin.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Handler;
import android.os.Message;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.ImageLoader;
import com.norvolix.musicas.playermusic.model.SkinMessage;

class LrcSkinHandler extends Handler{

	LrcSkinHandler(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public void handleMessage(Message message)
	{

		SkinMessage skinMessage = (SkinMessage)(message.obj);

		String strSkinPath = skinMessage.getSkinPath();
		String strSkinListPath = skinMessage.getSkinListPath();
		String strDefaultSkinPath = skinMessage.getDefaultSkinPath();


		// A null or empty skin path falls back to the list skin, but only when both the default
		// path and the list path are non-empty; otherwise the message does nothing.
		if (strSkinPath == null || strSkinPath.equals(""))
		{

			if (null != strDefaultSkinPath && !strDefaultSkinPath.equals("") && strSkinListPath != null && !strSkinListPath.equals(""))
			{

				ImageLoader.loadListSkin(activity, activity.skinBackground, PlayerSettings.skinResources[PlayerSettings.skinIndex], strDefaultSkinPath, strSkinListPath);
			}
		}
		else{

			// Both loaders get a fallback resource picked by the global skinIndex, which must lie
			// within skinResources.
			ImageLoader.loadSkin(activity,
					activity.skinBackground, PlayerSettings.skinResources[PlayerSettings.skinIndex],
					strSkinPath);
		}
	}
}

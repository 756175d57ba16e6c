/*
 * Handles a click on one of six lyric colour swatches: it maps the clicked view to an index,
 * stores the index as the global lyric colour, marks only that swatch, redraws both lyric views
 * and saves the choice.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class LrcColorPanelClickListener implements View.OnClickListener{

	LrcColorPanelClickListener(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public void onClick(View view)
	{

		activity.popupCountdown = 5000;
		// A view id outside the six swatches leaves the index at 0, which selects the first
		// colour.
		int nIndex = 0;
		switch (view.getId())
		{

		case R.id.colorpanel0:
			nIndex = 0;
			break;
		case R.id.colorpanel1:
			nIndex = 1;
			break;
		case R.id.colorpanel2:
			nIndex = 2;
			break;
		case R.id.colorpanel3:
			nIndex = 3;
			break;
		case R.id.colorpanel4:
			nIndex = 4;
			break;
		case R.id.colorpanel5:
			nIndex = 5;
			break;
		}
		PlayerSettings.lrcColorIndex = nIndex;
		// The loop runs to colorPanels.length but toggles colorPanelFlags, so both arrays must
		// have the same length.
		for(int i=0; i<activity.colorPanels.length; i++)
		{

			if(i==nIndex)
			{

				activity.colorPanelFlags[i].setVisibility(View.VISIBLE);
			}
			else
			{

				activity.colorPanelFlags[i].setVisibility(View.INVISIBLE);
			}
		}
		activity.smallLyricsView.invalidate();
		activity.fullLyricsView.invalidate();
		SettingsStore.saveInt(activity, PlayerSettings.lrcColorKey, PlayerSettings.lrcColorIndex);
	}
}

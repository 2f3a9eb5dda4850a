/*
 * Shows a full-screen, translucent, non-cancelable busy dialog with an animated image as soon as
 * it is constructed, and hides it on dismiss.
 */
package com.km.familycollages.emojioverphoto.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.km.familycollages.R;

public class LoadingDialog {
	
	private Activity activity;
    private Dialog dialog;
    AnimationDrawable animation;
     
    public LoadingDialog(Activity activity){
        this.activity = activity;
        show();
    }
 
    private void show() {
    	
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.process_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        
        ImageView imageviewProcess = (ImageView) dialog.findViewById(R.id.imageViewProcess);
        
        // The layout's image must hold an AnimationDrawable or this cast throws; the callback ties
        // its redraws to the image view before start.
        animation = (AnimationDrawable) imageviewProcess.getDrawable();
        animation.setCallback(imageviewProcess);
        animation.setVisible(true, true);
        animation.start();
         
        dialog.show();
         
    }
 
    public void dismiss(){
    	if (animation != null) {
    		// The frame loop is stopped before the window goes away; dialog is set by the
    		// constructor, so dismiss relies on it having completed.
    		animation.stop();	
    	}
        dialog.dismiss();
    }
}

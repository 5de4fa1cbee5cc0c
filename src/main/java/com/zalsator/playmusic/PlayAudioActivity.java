/*
 * Lists the device's external audio files from MediaStore in a ListView and plays the tapped one
 * through a single MediaPlayer. onCreate calls musicListPlay, which runs the query, stores the row
 * count for the adapter, wires the click listener and may start a song named in the "song" extra
 * by calling that listener directly. The adapter and the listener share one cursor and the
 * music_column_index field, and each sets the column it needs before reading. Any key press stops
 * playback.
 */
package com.zalsator.playmusic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalsator.threedpalfreev.R;

public class PlayAudioActivity extends Activity {
	    
						ImageButton bstop;
						ImageButton bplay;
						ImageButton bpause;
	    
	    MediaPlayer mp; 
	    
	    VideoView vv;
	    
	    MediaController mc;

	    /**
	     * The one player that every selection reuses. It is created in musicListPlay, so onKeyDown
	     * depends on onCreate having run.
	     */
	    MediaPlayer mMediaPlayer ;
	    
	    ListView musiclist;
	    
	    Cursor musiccursor;
	    /**
	     * Shared scratch value: the adapter and the listener each point it at a different column,
	     * so every read sets it first.
	     */
	    int music_column_index;
	    /**
	     * Row count taken once after the query. The adapter reports it, so the list keeps that
	     * length even if the cursor later changes.
	     */
	    int count;

		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        System.out.println("In the PlayAudio Activity");
	        setContentView(R.layout.mainmusic);
	    	musicListPlay();
	      	return;
	    }
	    
	    private void musicListPlay() {
	    	
	    	System.gc();
	    	
	         
	    	System.out.println("In the music list play");
	    	
	    	String[] proj = { MediaStore.Audio.Media._ID,
    	                           MediaStore.Audio.Media.DATA,
    	                           MediaStore.Audio.Media.DISPLAY_NAME,
    	                           MediaStore.Audio.Media.SIZE				
    	       };
	    	
	    	// No selection, arguments or sort order, so every external audio row comes back with
	    	// the four projected columns. managedQuery ties the cursor's lifecycle to this
	    	// activity.
	    	musiccursor = managedQuery(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj,  null,
                    null, null);
	    	
	    	System.out.println("After getting the Music list");
	    	
	    	count = musiccursor.getCount();
	    	
	    	musiclist = (ListView) findViewById(R.id.playlist);
	        musiclist.setAdapter(new MusicAdapter(getApplicationContext()));
	        musiclist.setOnItemClickListener(musicgridlistener);
	         mMediaPlayer = new MediaPlayer(); 
	         // The song asked for by voice, if any, plays at once
	         String song = getIntent().getStringExtra("song");
	         music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
	         // The lower-cased display name is matched against the extra exactly as given, so an
	         // extra with capitals never matches. An extra of "rain" matches "Rain Song.mp3". Only
	         // the first match plays, because of the break.
	         for (int i = 0; song != null && i < count; i++) {
	        	 musiccursor.moveToPosition(i);
	        	 if (musiccursor.getString(music_column_index).toLowerCase().contains(song)) {
	        		 // The list view is passed as parent with a null view; the listener reads only
	        		 // the position.
	        		 musicgridlistener.onItemClick(musiclist, null, i, i);
	        		 break;
	        	 }
	         }
	        
	         
	     }    
	    

		private AdapterView.OnItemClickListener musicgridlistener = new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            	
	            	 // The column is set back to DATA, the file path, because a display name or
	            	 // size lookup may have changed it.
	            	 music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
	                 musiccursor.moveToPosition(position);
	                 
	                 String filename = musiccursor.getString(music_column_index);
	            	
	            	try{
	            		
	            		// Return the player to the idle state before loading a new file
	            		mMediaPlayer.reset();

	            		mMediaPlayer.setDataSource(filename);
	            	   
	            		System.out.println("The file name is "+ filename );
	            		
	            	    // prepare is synchronous. A failure in setDataSource, prepare or start
	            	    // goes to the empty catch, and nothing plays.
	            	    mMediaPlayer.prepare();
	                    mMediaPlayer.start();  
	                    
	                    mMediaPlayer.setScreenOnWhilePlaying(true);
	            	}
	            	catch(Exception e){
	            		
	            	}
	            	

	            }
	        
	    };        
	    
		 public class MusicAdapter extends BaseAdapter {
	            private Context mContext;
	            public MusicAdapter(Context c) {
	                    mContext = c;
	            }
	            public int getCount() {
	                    return count;
	            }
	            public Object getItem(int position) {
	                    return position;
	            }
	            public long getItemId(int position) {
	                    return position;
	            }
	            public View getView(int position, View convertView, ViewGroup parent)
	            {
	            	
	            	System.gc();
	            	TextView tv = new TextView(mContext.getApplicationContext());
	                String id = null;
	                
	                // A recycled row is reused; otherwise the new TextView built above is kept.
	                if (convertView != null) {
	                         tv = (TextView) convertView;
	                }
	                	
	                	 // A row, fresh or recycled, shows the display name, then " Size(KB):" and the
	                	 // SIZE column read as a string from the same cursor row.
	                	 music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
	                	 musiccursor.moveToPosition(position);
	                	 id = musiccursor.getString(music_column_index);
	                	 
	                     music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
	                	 musiccursor.moveToPosition(position);
	                	 
	                	 String sz1 = null;
	                	 
	                	 sz1= musiccursor.getString(music_column_index);
	                	 
		                 id += " Size(KB):" + sz1;
		                 
	                     tv.setText(id);
	                     System.out.println("The Music to be played is "+ id );
	                     
	                return tv;

	        }
	        
	 }
		 
	 /**
	  * Every key stops the player before normal handling, and Back then finishes the activity. A
	  * later tap still plays, because the listener calls reset first.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 
		 mMediaPlayer.stop();
			 return super.onKeyDown(keyCode, event);
		 }

}

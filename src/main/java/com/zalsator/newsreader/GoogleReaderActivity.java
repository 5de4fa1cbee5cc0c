/*
 * Turns a news request into either a feed download or a web search. GoogleReaderActivity1 is the
 * entry point. With no category, it shows a dialog of the nine categories, and onItemClick starts
 * the download for the one tapped. With a category, it matches the request against the lowercase
 * names and starts a DownloadTask for the feed at the same index; if nothing matches, it opens
 * GoogleSearchWebView with the text. The chosen display name goes into the static newscategt for
 * the news screen, and status is passed through static flags on SpeechRecognizer2.
 */
package com.zalsator.newsreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.phonegap.SpeechRecognizer2;
import com.zalsator.googlesearch.GoogleSearchWebView;
import com.zalsator.threedpalfreev.R;

import java.util.Random;

public class GoogleReaderActivity implements AdapterView.OnItemClickListener {

	private static final String[] nresp={"Here are the results for the news","Here I go  for the news ","I looked up for the news of and here is what I came up with"};
	private static final Random RANDOM = new Random();
	public static int new_flag = 0;
	Context context;
	Activity activity;
	public static String newscategt;
	
	public GoogleReaderActivity ( Context c,Activity acti)
	{
		System.out.println("In the constructor");
		context = c;
		activity = acti;
	}
	 /**
	  * Both dialog builders assign this field, and onItemClick dismisses whichever dialog was
	  * shown last.
	  */
	 Dialog dialog;
	SpeechRecognizer2 recognizer;
	
	/**
	 * listitems, listitemsl and links are index-aligned, so position i names the same category in
	 * all three; reordering or adding an entry must touch all three and ViewAdapter.getCount.
	 */
	public String listitems[] = {"Business","Education","Entertainment","Health","Politics","Science","Sports","Technology","World"};
	String[] listitemsl={"business","education","entertainment","health","politics","science","sports","technology","world"};
    String[] links={"http://feeds.bbci.co.uk/news/business/rss.xml","http://www.nytimes.com/services/xml/rss/userland/Education.xml","http://feeds.bbci.co.uk/news/entertainment_and_arts/rss.xml","http://feeds.bbci.co.uk/news/health/rss.xml","http://feeds.bbci.co.uk/news/politics/rss.xml","http://feeds.bbci.co.uk/news/science_and_environment/rss.xml","http://feeds.bbci.co.uk/sport/0/rss.xml?edition=uk","http://feeds.bbci.co.uk/news/technology/rss.xml","http://feeds.bbci.co.uk/news/world/rss.xml"};
	    
public void GoogleReaderActivity1(String query,String newscateg) {
	 int newsmatch=-1;
    int i;
 
	System.out.println("In the if condition of if");
	System.out.println("**********************The newscateg String is"+newscateg);
	// A null category leaves newsmatch at -1, so neither the download nor the web search below
	// runs; the category dialog takes over instead.
	if(newscateg==null)
	{
		
		SpeechRecognizer2.handsfree_flag=1;
		showNewsCategoriesDialog2(listitems);
		
	}else if(newscateg!=null){
		
		// Lowercasing lets the contains test match the lowercase names in listitemsl, whatever
		// case the spoken text arrived in.
		newscateg=newscateg.trim().toLowerCase();
		newsmatch=0;
		String newlistextr;

		// The first name found in the request wins, in list order: "science and technology"
		// matches science at index 5, never technology.
		for( i=0;i<listitemsl.length;i++)
		{
			newlistextr=listitemsl[i];
			System.out.println("List items is"+listitemsl[i]+"And newscateg is"+newscateg);
			System.out.println("List item result is"+listitemsl[i].equalsIgnoreCase(newscateg));
			System.out.println("List item result is"+newlistextr.equalsIgnoreCase(newscateg));
			if(newscateg.contains(newlistextr) || newscateg.equalsIgnoreCase(newlistextr)){
				newsmatch=1;
				break;
			}
		}
		System.out.println("The values of the listitems.length is"+listitems.length+"newsmatch "+newsmatch+"Index isis "+i);
		if(newsmatch==1){
			SpeechRecognizer2.newsreadflag=2;
			// The break leaves i on the matched index, so "latest sports" gives i = 6, newscategt
			// "Sports" and links[6].
			newscategt=listitems[i];
			
			new DownloadTask(activity,links[i]).execute();
			
		}
	}
	
	// This is 0 only when a category was given but none of the nine names occurred in it; the
	// whole text then goes to the web search view as the sstring extra.
	if(newsmatch==0){
	new_flag=1;
		Intent i1 = new Intent (activity, GoogleSearchWebView.class);
		System.out.println("In the Google Serach  1");
		i1.putExtra("sstring",newscateg);
		System.out.println("In the Google Serach  2");
		activity.startActivity(i1);  
	}
	return;  

}

void showNewsCategoriesDialog2(String[] items) {
    dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    Display display = activity.getWindowManager().getDefaultDisplay();
    int height = display.getHeight();
    // The dialog spans the full width and three quarters of the height, anchored at the bottom: a
    // 1600-pixel display gives a 1200-pixel dialog.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height - height / 4);
    window.setGravity(Gravity.BOTTOM);
    dialog.setContentView(R.layout.newscatagories);
    
    ListView lv = (ListView) dialog.findViewById(R.id.listView1);
    lv.setAdapter(new ViewAdapter(activity));
    
    lv.setOnItemClickListener(this);
   
    dialog.show();
}

/**
 * Alternative picker built as an AlertDialog around a plain ListView backed by listitems; clicks
 * reach the same onItemClick.
 */
void showNewsCategoriesDialog1(String[] items) {
	
	AlertDialog.Builder dlgalrt = new AlertDialog.Builder(activity);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
  builder.setTitle("Choose the news category");
  
  System.out.println("In the Show Alert Dialog1");
  
  // Creating the Listview to display the items under the Dialog 
  ListView modeList = new ListView(activity);
  TextView v1= new TextView(activity);
   
  // Populating the Array adapter and setting the list view 
  
  ArrayAdapter<String> modeAdapter = new ArrayAdapter<String> (context,
			android.R.layout.simple_list_item_1, android.R.id.text1,
			listitems);
  System.out.println("Before SetAdepter");
  
  modeList.setAdapter(modeAdapter);
  modeList.setOnItemClickListener(this);
  System.out.println("After SetAdepter");
  // Show the List in the dialog 
  builder.setView(modeList);
  System.out.println("Before Dialog Create");
  dialog = builder.create();
  dialog.show();
}

@SuppressWarnings("deprecation")
@Override
public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
	System.out.println("IN The onItemClick");
	dialog.dismiss();
	
	// The clicked position indexes both listitems and links, which holds because ViewAdapter shows
	// exactly these entries in order.
	newscategt=listitems[myItemInt];
	System.out.println("The pos is "+myItemInt);
	
	SpeechRecognizer2.newsflag=1;
		new DownloadTask(activity,links[myItemInt]).execute();
	
	// speechfun speaks whatever is in the static texttospeech, so the text must be set before the
	// call.
	SpeechRecognizer2.texttospeech="Here I go";
	SpeechRecognizer2 sr = new SpeechRecognizer2 ();
	sr.speechfun();
	  
}
 
// Adapter listing the news categories in the selection dialog

class ViewAdapter extends ArrayAdapter<String> {
	Context context;
	static final int lid = R.layout.alert;
	
	int[] colors = new int[] { 0xFF0000FF, 0xFF00FFFF, 0xFF888888	};
	int[] colorsback = new int[] { 0xFFFF0000, 0xFFFF00FF,0xFF00FF00	};	

	/**
	 * The adapter is built from a layout only, with no data, so getCount and getView below supply
	 * the nine rows themselves.
	 */
	public ViewAdapter(Context context) {
		super(context, R.layout.alert);
		this.context = context;
	}

	@Override
	public int getCount() {
		return 9;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		Holder holder = null;
		
			// A recycled row already carries its Holder in its tag, so the TextView lookup happens
			// only when a row is first inflated.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(R.layout.alert, parent, false);
				holder = new Holder();
				holder.name = (TextView) row.findViewById(R.id.textView1);
				
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
		holder.name.setText(listitems[position]);
		return row;
	}

	private class Holder {
		TextView name;
	}
}

}

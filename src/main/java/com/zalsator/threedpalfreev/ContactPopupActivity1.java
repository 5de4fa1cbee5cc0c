/*
 * Finds device contacts whose display name contains spoken search text and places a call, speaking
 * prompts through SpeechRecognizer2 along the way. ContactList drives each search: getContacts
 * reads every contact into the parallel arrays names1 and numbers1, searchForMatches collects
 * matching names in res and their array positions in resPossn, and the match count decides between
 * dialing, a name list or a spoken not-found message. A contact's several numbers are stored
 * joined with '$' and split back into mnumberlist. onItemClick reads names_flag to tell whether a
 * tapped dialog row is a name or a number.
 */
package com.zalsator.threedpalfreev;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.daldelia.phonegap.SpeechRecognizer2;

import java.util.ArrayList;

public class ContactPopupActivity1 implements AdapterView.OnItemClickListener
{
    Dialog dialog;
    Context context;
    EditText text;
    Activity activity;
   Button btnShowPopup;
   String[] names1 = null;
   String[] numbers1 = null;
   ArrayList<String> list;
   ArrayList<Integer> resPoss;
   int posn;
   ArrayList<String> names,numbers;
   /**
    * Numbers of the chosen contact, split from its '$'-joined entry; onItemClick indexes it
    * directly when names_flag is 0.
    */
   String[] mnumberlist;
   ArrayList<String> res = new ArrayList<String>();
   ArrayList<String> resnum = new ArrayList<String>();
   /**
    * For each entry of res, its index into names1 and numbers1.
    */
   ArrayList<Integer> resPossn;
   /**
    * 1 while the dialog lists contact names, 0 while it lists one contact's numbers.
    */
   int names_flag = 0;
  public ContactPopupActivity1(Context context,Activity activity) 
  {
	  System.out.println("In the constructor");
	 this.context=context;
	 this.activity=activity;
  }
  
  public void ContactList(String searchText)
  {
	  
	  System.out.println("In the Contact List");
      resPoss = new ArrayList<Integer>();
      resPossn = new ArrayList<Integer>();
      getContacts();
	
	System.out.println("Search Text is"+searchText);
	// searchForMatches appends to these fields, so they are replaced before each search; otherwise
	// earlier matches and their indices would pile up.
	res = null;
	resPossn = null;
	res = new ArrayList<String>();
	 resPossn = new ArrayList<Integer>();
	ArrayList<String> temp = searchForMatches(searchText);
	
	System.out.println("After the search for matches");
	if(temp.size()>1 )
	{
		names_flag = 1;
		 SpeechRecognizer2.handsfree_flag = 1;
			System.out.println("Before calling Alert Dialog");
		 SpeechRecognizer2.answer = "Please choose the contact to be called";
		 SpeechRecognizer2.texttospeech =  SpeechRecognizer2.answer;
		 SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
         speechrecog.speechfun();
		showContactsInAlertDialog(temp.toArray(new String[temp.size()]));
		System.out.println("After calling Alert Dialog");
	}
	else if(temp.size()==1 )
	{
		// Single match: a stored entry of 555$777 splits into two numbers and opens a number list,
		// while 555 alone is dialed at once.
		posn = resPossn.get(0);
		mnumberlist = numbers1[posn].split("\\$");
		SpeechRecognizer2.handsfree_flag = 1;
		SpeechRecognizer2.answer = "Here I go";
		 SpeechRecognizer2.texttospeech =  SpeechRecognizer2.answer;
		 SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
        speechrecog.speechfun();
        if( mnumberlist.length == 1 )
        {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
	        callIntent.setData(Uri.parse("tel:"+mnumberlist[0]));
	       
	        // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE permission.
	        activity.startActivity(callIntent);
        }
        else
        {
        	System.out.println("In the else of mnumber list is "+mnumberlist[0]);
        	names_flag = 0;
        	showContactsInAlertDialog(mnumberlist);
        }
        	
     }
     else // matching result count == 0
     {
    	 SpeechRecognizer2.answer = "Contact not found";
		 SpeechRecognizer2.texttospeech =  SpeechRecognizer2.answer;
		 SpeechRecognizer2 speechrecog = new SpeechRecognizer2();
         speechrecog.speechfun();
     }
	  
  }
  
  /**
   * Requires getContacts to have filled names1 first. Matching is a case-insensitive substring
   * test, so jo matches both John and Major; the returned list is the res field itself.
   */
  private ArrayList<String>searchForMatches(String searchText) 
  {//looking for terms in array list to match search term
	  
	   System.out.println("In the search text fun the names1 size is"+names1.length);
	   System.out.println("In the search text fun the numbers1 size is"+numbers1.length);
	   System.out.println("In the search text fun the name size is"+names.size());
	   System.out.println("In the search text fun the name size is"+numbers.size());
	   System.out.println("Before the for loop");
		for(int i=0;i<names1.length;i++)
		{
			System.out.println("In the for loop  of names1.lenght and i is "+i);
			// The null check skips contacts without a display name and the trailing slots
			// getContacts never fills.
			if(names1[i]!=null && names1[i].toLowerCase().contains(searchText.toLowerCase()))
			{ //if it is site in array, add to output
				System.out.println("In the equal condition and i is "+i);
					System.out.println("In the equal condition name and number is "+names1[i]+" and number is "+numbers1[i]);
				res.add(names1[i]);
				System.out.println("After res add");
				resPossn.add(i);
				System.out.println("After respossn ");
			}
		}
		System.out.println("At the end of search for matches");
		return res;
	}
  
  //Shows the alert dialog
void showContactsInAlertDialog(String[] strings)
  {
	  System.out.println("Before Calling the AlertDialog Builder");
      
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      System.out.println("After calling Alert Builder");
      builder.setTitle("Choose contact to call");
      System.out.println("After calling Alert Builder");
      ListView modeList = new ListView(context);
      System.out.println("After ListView");
      ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, strings);

      modeList.setAdapter(modeAdapter);
      modeList.setOnItemClickListener(this);

      builder.setView(modeList);
      dialog = builder.create();
      dialog.show();
  }

 
 
  private void getContacts()
  {
	  System.out.println("In the getContent Resolver");
	  ContentResolver cr = activity.getContentResolver();
	  System.out.println("before assigning it to the cursor");
	    Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
	            null, null, null, null);
	    String tmpnum;
	    // Sized to all contacts, but i advances only for contacts with a phone number, so trailing
	    // slots may stay null.
	    names1 = new String[cur.getCount()];
	    numbers1 = new String[cur.getCount()];
	    names = new ArrayList<String>();
	    numbers = new ArrayList<String>();
	    int i = 0;
	    System.out.println("Before the while loop");
	    if (cur.getCount() > 0) {
	        while (cur.moveToNext()) {
	            String id = cur.getString(
	                    cur.getColumnIndex(ContactsContract.Contacts._ID));
	            String name = cur.getString(cur.getColumnIndex(
	                    ContactsContract.Contacts.DISPLAY_NAME));
	            // Written before the phone check; for a contact without numbers i does not
	            // advance, so the next contact overwrites this slot.
	            names1[i] = name;
	
	            if (name != null) {
	                names.add(name);
	            }
	
	            if (Integer.parseInt(cur.getString(cur.getColumnIndex(
	                    ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
	                Cursor pCur = cr.query(
	                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	                        null,
	                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
	                        new String[]{id}, null);
	                // Reset per contact so numbers of different contacts are never joined; a
	                // contact whose name is null keeps a null entry because numbers are collected
	                // only under a name.
	                tmpnum = null;
	                while (pCur.moveToNext()) {
	                    String phoneNo = pCur.getString(pCur.getColumnIndex(
	                            ContactsContract.CommonDataKinds.Phone.NUMBER));
	                    
	                    if (name != null) 
	                    {
	                    	if(tmpnum == null)
	                    		tmpnum = phoneNo;
	                    	else
	                    	{
	                    		// several numbers are joined with '$'
	                    		tmpnum += ("$" + phoneNo);
	                    	}
	                    }
	                }
	                numbers1[i] = tmpnum;
	                i++;
	                pCur.close();
	            }
	            else 
	            {
	                numbers.add("nonumber");
	                numbers1[i] = "nonumber";
	            }
	            
	        }
	        
	    }
  }
@Override
public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
{
	dialog.dismiss();
	System.out.println("The pos is "+pos);
	System.out.println("The size of number array is is "+numbers.size());
	if(names_flag == 1)
	{
		int posn = resPossn.get(pos);
		String number = numbers1[posn];
		mnumberlist = number.split("\\$");
		if( mnumberlist.length == 1 )
		{
			System.out.println("In the if of the mnumberlis is "+number);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
		    callIntent.setData(Uri.parse("tel:"+mnumberlist[0]));
		    activity.startActivity(callIntent);
		}
		else
		{
			names_flag = 0;
			showContactsInAlertDialog(mnumberlist);
		}
	}
	else
	{
		// In number mode the dialog was built from mnumberlist, so pos indexes it directly.
		String number = mnumberlist[pos];
		System.out.println("In the if of the mnumberlis is "+number);
		Intent callIntent = new Intent(Intent.ACTION_CALL);
	    callIntent.setData(Uri.parse("tel:"+number));
	    activity.startActivity(callIntent);
	}
	
	
	
}
}

/*
 * Lets the user build a roll by tapping three of six dice-face images, records it on confirm, and
 * shows a newest-first history plus face and big/small/triple percentages. onCreate creates the
 * Dices object and calls init, which wires every image and button to onClick and sets the labels
 * to zero. In onClick, a face tap writes the face into dices.result at slot count and advances
 * count. Confirm runs setResults, then addRecord, then clean. Save, load and reset act on the
 * shared Dices object, and reset replaces it outright.
 */
package com.lansato.sicborecorder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener {

	  /**
	   * RECORDERS is the number of picks per roll; DICES is the number of face images.
	   */
	  static final int RECORDERS = 3;
	  static final int DICES = 6;

	  String sBig;
	  String sSmall;
	  String sTriples;
	  
	  private boolean[] states = new boolean[RECORDERS]; 
	  private LinearLayout layout6 = null;
	  private LinearLayout layout1 = null;
	  private ScrollView ScrollView1 = null;
	  /**
	   * Picks made so far in the current roll, from 0 to RECORDERS; it is also the slot in
	   * dices.result that the next pick fills.
	   */
	  private int count = 0;
	  /**
	   * Recomputed in addRecord as the sum of dices.number, which is three times the number of
	   * recorded rolls.
	   */
	  private int diceCount = 0;
	  /**
	   * All four arrays are indexed by face-1, so entry i of myIds, myDices and myChkDices all
	   * refer to the same face.
	   */
	  private ImageView [] myIvs=new ImageView [DICES];
	  private int [] myChkDices; 
	  private int [] myDices;
	  private int [] myIds;
	  public TextView tv2;
	  public TextView tv3;
	  public TextView tv4;
	  public TextView tv5;
	  public TextView tv6;
	  public TextView tv7;
	  public TextView tv8;
	  public TextView tv9;
	  public TextView tv10;
	  /**
	   * Replaced by reset, so any reference to an old Dices object stops reflecting what is shown
	   * on screen.
	   */
	  Dices dices = null;
	  private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Init the Google Mobile Ad package
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

      // Find the AdView in activity_main.xml
        mAdView = findViewById(R.id.adView);

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad
        mAdView.loadAd(adRequest);

        Drawable d = getResources().getDrawable(R.color.black);
        getWindow().setBackgroundDrawable(d);
        
        // Must exist before init, because init ends with clean, which writes dices.result.
        dices = new Dices();
        
        init();
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

	/**
	 * Face images map to ItemId 0 to 5; every other case sets ItemId to -1 so the pick step at the
	 * end skips it.
	 */
	@Override
	public void onClick(View v) {
		
		//check which imageView is clicked
        int ItemId = v.getId();
		switch (ItemId){
		  case R.id.imageView1:
			  ItemId=0;
			  break;
		  case R.id.imageView2:
			  ItemId=1;
			  break;
		  case R.id.imageView3:
			  ItemId=2;
			  break;
		  case R.id.imageView4:
			  ItemId=3;
			  break;
		  case R.id.imageView5:
			  ItemId=4;
			  break;
		  case R.id.imageView6:
			  ItemId=5;
			  break;
		  case R.id.button1:  //confirm button
			  // The toast includes the number of picks still needed, RECORDERS-count.
			  if (count < RECORDERS){
			     Toast.makeText(v.getContext(), "再選取"+(RECORDERS-count)+"個骰子", Toast.LENGTH_LONG).show();
			     ItemId = -1;
			  }
			  else{
				  // setResults must run first so that addRecord's percentages include this roll;
				  // clean runs last because it zeroes dices.result, which addRecord reads.
				  dices.setResults();
				  addRecord();
				  ItemId = -1;
			      clean();
			  }
			  break;
		  case R.id.button2:  //cancel button
			  clean();
			  ItemId = -1;
			  break;
		  case R.id.button5:  //reset all of the recorders
			  reset();
			  ItemId = -1;
			  break;
		  case R.id.button3:  //Export the recorded data to a file
			  dices.exportToFile(this);
			  ItemId = -1;
			  break;			  
		  case R.id.button4:  //Import the recorded data from a file
			  
			  // importFromFile already ran setResults for every roll, so this loop only redraws
			  // rows. Running setResults again here would double the counts. Both write
			  // dices.result, so the faces picked so far are put back after the loop.
			  int [] picked = dices.result.clone();
			  // Old rows are removed so that only the rolls in the file are redrawn.
			  layout6.removeAllViews();
			  
			  dices.importFromFile(this);
			  
			  for (int i = 0 ; i < dices.aList.size() ; i++){
				  List<Integer> roll = dices.aList.get(i);
				  dices.result[0] = roll.get(0);
				  dices.result[1] = roll.get(1);
				  dices.result[2] = roll.get(2);		
				  
				  addRecord();					  
			  }
			  dices.result = picked;

			  Toast.makeText(v.getContext(), "Loaded", Toast.LENGTH_LONG).show();
			  
			  ItemId = -1;
			  break;	
		  default:
			  ItemId = -1;
			  break;
		} //switch
		
		// Taps after the third pick are ignored. The same face may be picked again: tapping images
		// 2, 5, 5 gives result {2,5,5}, and count reaches 3.
		if (count<RECORDERS && ItemId >= 0 && ItemId < DICES){ 
		   myIvs[ItemId].setImageResource(myChkDices[ItemId]);
		   dices.result[count] = ItemId+1;
		   count++;		
		}
	} 
	
	/**
	 * Clears only the roll in progress: the picks, count and the check-marked images. History and
	 * tallies are untouched.
	 */
	public void clean(){

		  count = 0;
		  for (int i=0 ; i<RECORDERS ; i++){
		   dices.result[i] = 0;
		   states[i] = false;
		  } 
		  
		  for (int i = 0 ; i < DICES ; i++){
			  myIvs[i].setImageResource(myDices[i]);
			}  
	}
	
	/**
	 * The new Dices object drops every recorded roll and tally; the rest repeats init's zeroed
	 * display.
	 */
	public void reset(){
		
		clean();
		
		layout6.removeAllViews();
		
		dices = new Dices();
		
	    Drawable p1 = getResources().getDrawable(R.drawable.p1);
	    Drawable p2 = getResources().getDrawable(R.drawable.p2);
	    Drawable p3 = getResources().getDrawable(R.drawable.p3);
	    Drawable p4 = getResources().getDrawable(R.drawable.p4);
	    Drawable p5 = getResources().getDrawable(R.drawable.p5);
	    Drawable p6 = getResources().getDrawable(R.drawable.p6);	    
	    	    
		// Sets the drawable to 36 by 36 pixels, as setCompoundDrawables draws it at its bounds.
		p1.setBounds(0, 0, 36, 36);
		p2.setBounds(0, 0, 36, 36);
		p3.setBounds(0, 0, 36, 36);
		p4.setBounds(0, 0, 36, 36);
		p5.setBounds(0, 0, 36, 36);
		p6.setBounds(0, 0, 36, 36);
		
		this.tv2.setCompoundDrawables(p1, null, null, null);
		this.tv2.setText("　0.00%");
		this.tv3.setCompoundDrawables(p2, null, null, null);
		this.tv3.setText("　0.00%");
		this.tv4.setCompoundDrawables(p3, null, null, null);
		this.tv4.setText("　0.00%");
		this.tv5.setCompoundDrawables(p4, null, null, null);
		this.tv5.setText("　0.00%");
		this.tv6.setCompoundDrawables(p5, null, null, null);
		this.tv6.setText("　0.00%");
		this.tv7.setCompoundDrawables(p6, null, null, null);
		this.tv7.setText("　0.00%");
		
		SpannableString bigText = new SpannableString(this.sBig + "　   0.00%");
		SpannableString smallText= new SpannableString(this.sSmall + "　   0.00%");
		SpannableString triplesText= new SpannableString(this.sTriples + "　   0.00%");
		  
		// Only the first two characters of each label are coloured.
		bigText.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		smallText.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		triplesText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tv8.setText(bigText);
		tv9.setText(smallText);
		tv10.setText(triplesText);
		
	}
    
	/**
	 * Needs the layout to be set already, since every view here is found with findViewById.
	 */
	public void init(){

		
		sBig = getString(R.string.big);
		sSmall = getString (R.string.small);
		sTriples = getString (R.string.triples);
		
		//the array of pics for dices
		myDices = new int [] {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six};
		//the array of pics with check mark
		myChkDices = new int [] {R.drawable.oneck, R.drawable.twock, R.drawable.threeck, R.drawable.fourck, R.drawable.fiveck, R.drawable.sixck};
		//the array of dice image view id
		myIds = new int [] {R.id.imageView1 , R.id.imageView2 , R.id.imageView3 , R.id.imageView4, R.id.imageView5, R.id.imageView6};
		for (int i = 0 ; i < DICES ; i++){
			// Index i pairs an image view with myIds[i], so tapping it shows myChkDices[i] and
			// picks face i+1.
			myIvs [i] = findViewById(myIds[i]);
			myIvs [i].setOnClickListener(this);
		} //dice image view
		
		findViewById(R.id.button1).setOnClickListener(this); //confirm button
		findViewById(R.id.button2).setOnClickListener(this); //cancel button
		findViewById(R.id.button3).setOnClickListener(this); //save button
		findViewById(R.id.button4).setOnClickListener(this); //load button		
		findViewById(R.id.button5).setOnClickListener(this); //reset stats button
		
		// tv2 to tv7 show the share of faces 1 to 6; tv8 to tv10 show big, small and triples.
		tv2 = findViewById(R.id.tv2);
		tv2.setTextColor(Color.WHITE);
		tv3 = findViewById(R.id.tv3);
		tv3.setTextColor(Color.WHITE);
	    tv4 = findViewById(R.id.tv4);
	    tv4.setTextColor(Color.WHITE);
	    tv5 = findViewById(R.id.tv5);
	    tv5.setTextColor(Color.WHITE);
	    tv6 = findViewById(R.id.tv6);
	    tv6.setTextColor(Color.WHITE);
	    tv7 = findViewById(R.id.tv7);
	    tv7.setTextColor(Color.WHITE);
	    tv8 = findViewById(R.id.tv8);
	    tv8.setTextColor(Color.WHITE);
	    tv9 = findViewById(R.id.tv9);
	    tv9.setTextColor(Color.WHITE);
	    tv10 = findViewById(R.id.tv10);
	    tv10.setTextColor(Color.WHITE);  
	    
	    layout6 =  this.findViewById(R.id.LinearLayout6);  
	    
	    //the dice pics are drawn at 36 x 36
	    Drawable p1 = getResources().getDrawable(R.drawable.p1);
	    Drawable p2 = getResources().getDrawable(R.drawable.p2);
	    Drawable p3 = getResources().getDrawable(R.drawable.p3);
	    Drawable p4 = getResources().getDrawable(R.drawable.p4);
	    Drawable p5 = getResources().getDrawable(R.drawable.p5);
	    Drawable p6 = getResources().getDrawable(R.drawable.p6);
	    
		p1.setBounds(0, 0, 36, 36);
		p2.setBounds(0, 0, 36, 36);
		p3.setBounds(0, 0, 36, 36);
		p4.setBounds(0, 0, 36, 36);
		p5.setBounds(0, 0, 36, 36);
		p6.setBounds(0, 0, 36, 36);
		
		this.tv2.setCompoundDrawables(p1, null, null, null);
		this.tv2.setText("　0.00%");
		this.tv3.setCompoundDrawables(p2, null, null, null);
		this.tv3.setText("　0.00%");
		this.tv4.setCompoundDrawables(p3, null, null, null);
		this.tv4.setText("　0.00%");
		this.tv5.setCompoundDrawables(p4, null, null, null);
		this.tv5.setText("　0.00%");
		this.tv6.setCompoundDrawables(p5, null, null, null);
		this.tv6.setText("　0.00%");
		this.tv7.setCompoundDrawables(p6, null, null, null);
		this.tv7.setText("　0.00%");
		
		SpannableString bigText = new SpannableString(this.sBig + "　   0.00%");
		SpannableString smallText= new SpannableString(this.sSmall + "　   0.00%");
		SpannableString triplesText= new SpannableString(this.sTriples + "　   0.00%");
		  
		bigText.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		smallText.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		triplesText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tv8.setText(bigText);
		tv9.setText(smallText);
		tv10.setText(triplesText);
	    	    
	    // Leaves count at 0, with every face image unchecked.
	    clean();
	}

	/**
	 * Builds one history row from dices.result, using the same order of tests as setResults:
	 * triples first, then big for a total over 10, otherwise small. It then refreshes every
	 * percentage from the current tallies.
	 */
	public void addRecord(){
	  dices.total = dices.result[0] + dices.result[1] + dices.result[2];
      
      TextView tv1 = new TextView(getApplicationContext());
      StringBuilder sb = new StringBuilder();
      
      // For faces 3, 5 and 6 this gives "3 5 6", and the row shows big with total 14.
      String sResult = String.valueOf(dices.result[0])+" "+String.valueOf(dices.result[1])+" "+String.valueOf(dices.result[2]);
      String sTotal = String.valueOf(dices.total);
     
      if (dices.result [0] == dices.result [1] && dices.result [1] == dices.result [2]){
     	 sb.append("<font color='blue'><b>"+sResult+"</b>　");
     	 sb.append("　　"+sTriples);
    	 sb.append("　"+sTotal);
      }
      else if (dices.total>10){
     	 sb.append("<font color='red'><b>"+sResult+"</b>　");
     	 sb.append(sBig+"　　");
    	 sb.append("　"+sTotal);
      }
      else{
    	 sb.append("<font color='yellow'><b>"+sResult+"</b>　");
    	 sb.append("　"+sSmall+"　");
    	 sb.append("　"+sTotal);
      }

      // Html.fromHtml turns the font and bold tags into coloured, bold text.
      tv1.setText(Html.fromHtml(sb.toString()));

      // Index 0 puts each new row at the top, so the newest roll is listed first.
      layout6.addView(tv1,0);
      
      // The pattern keeps at least two integer digits, so 5.5 shows as "05.50" and 100 as
      // "100.00".
      DecimalFormat myformat = new DecimalFormat("#00.00");
      
      diceCount = dices.number[0] + dices.number[1] + dices.number[2] + dices.number[3] + dices.number[4] + dices.number[5];
      
      // This guard also keeps dices.count above zero below it, since each setResults call adds 3
      // to number and 1 to count. For example, after 4 rolls with 2 big, 1 small and 1 triple, the
      // labels show 50.00%, 25.00% and 25.00%, and a face seen 3 times out of 12 shows 25.00%.
      if (diceCount>0){
  		  tv2.setText("　" + myformat.format((float)100 * dices.number[0] / diceCount) + "%");
  		  tv3.setText("　" + myformat.format((float)100 * dices.number[1] / diceCount) + "%");
  		  tv4.setText("　" + myformat.format((float)100 * dices.number[2] / diceCount) + "%");
  		  tv5.setText("　" + myformat.format((float)100 * dices.number[3] / diceCount) + "%");
  		  tv6.setText("　" + myformat.format((float)100 * dices.number[4] / diceCount) + "%");
  		  tv7.setText("　" + myformat.format((float)100 * dices.number[5] / diceCount) + "%");
  		  
  		  // The float cast makes the division exact, so 1 of 3 rolls gives 33.33 and not 0.
  		  SpannableString bigText = new SpannableString(this.sBig + "　   " + myformat.format((float)100 * dices.big / dices.count) + "%");
  		  SpannableString smallText= new SpannableString(this.sSmall + "　   " + myformat.format((float)100 * dices.small / dices.count) + "%");
  		  SpannableString triplesText= new SpannableString(this.sTriples + "　   " + myformat.format((float)100 * dices.triples / dices.count) + "%");
  		  
  		  Log.d("Sicbo:",String.valueOf(dices.big)+" "+String.valueOf((float)dices.big/dices.count)+" "+String.valueOf((float)dices.small/dices.count));
  		  
  		  bigText.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  		  smallText.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  		  triplesText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  		  
  		  tv8.setText(bigText);
  		  tv9.setText(smallText);
  		  tv10.setText(triplesText);
  		  
  		  // Sets LinkMovementMethod as the movement method for each summary label.
  		  tv8.setMovementMethod(LinkMovementMethod.getInstance());
  		  tv9.setMovementMethod(LinkMovementMethod.getInstance());
  		  tv10.setMovementMethod(LinkMovementMethod.getInstance());
      }      
	}

}

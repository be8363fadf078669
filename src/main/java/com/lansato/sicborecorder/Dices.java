/*
 * Keeps a running record of three-dice rolls: each roll is placed in result, then setResults
 * stores a copy in aList and updates the face counts, the total-sum counts and the triples, big
 * and small tallies. exportToFile writes aList to a private text file, one roll per line.
 * importFromFile reads that file back and replays each line through result and setResults, so
 * imported rolls are tallied exactly like confirmed ones.
 */
package com.lansato.sicborecorder;

import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Dices {
	
	/**
	 * One entry per recorded roll, holding its three face values in pick order; this is the only
	 * data the file export writes.
	 */
	List<List<Integer>> aList = new ArrayList<List<Integer>> ();
	
	public int count = 0; //how many times of dices rolling
	public int total = 0; //the result of summation of three dices
	public int triples;  //111, 222 ... 666
	public int big = 0;
	public int small = 0;
	public int [] number    = {0, 0, 0, 0, 0, 0}; //how many times each face is determined
	public int [] sum       = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};  //sum=3 ~ sum=18
	public int [] result    = {0, 0, 0};          //storing the three dices outputs	

	/**
	 * Needs each result value to be a face from 1 to 6, because it indexes number with result-1.
	 * Triples are checked first, so 2,2,2 counts only as a triple even though its total of 6 is
	 * small; 4,5,6 totals 15 and counts as big.
	 */
	public void setResults(){
		
		List<Integer> aListData = new ArrayList<Integer>();
		
		total = 0;
		for (int i = 0 ; i < 3 ; i++){
			aListData.add(result[i]);
			number[result[i]-1]++;			
			total = total + result[i];
		}
			
		aList.add(aListData);
			
		count++;
		
		
		if (result[0]==result[1] && result[1]==result[2])
			triples++; //count of triples
		else if (total > 10)
			big++;  //count of big
		else
			small++; //count of small
		
		// A total of 15 lands in sum[12].
		if (total>=3 && total<=18)
			sum[total-3]++;
	}

	/**
	 * Writes each roll as "a,b,c" plus CRLF, replacing any earlier list.txt.
	 */
	public void exportToFile(MainActivity mainActivity){
		

		try{
			
			FileOutputStream outStream = mainActivity.openFileOutput("list.txt",mainActivity.MODE_PRIVATE);
			
			for (int i = 0 ; i < aList.size() ; i++){
				
				List<Integer> aListData = aList.get(i);
				
				Log.d("aList:",aListData.toString());
				String a = aListData.get(0).toString() + ",";
				String b = aListData.get(1).toString() + ",";
				String c = aListData.get(2).toString() + "\r\n";
				
				outStream.write((a+b+c).getBytes());
			}
					
			outStream.close();
			
			Toast.makeText(mainActivity, "Saved", Toast.LENGTH_LONG).show();
			
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			
		}
	}
	
	public void importFromFile(MainActivity mainActivity){
		
		// Clears only the roll list; the tallies are not reset, so every line read is added to the
		// counts already held.
		aList.clear();
		
		try {
			FileInputStream inStream = mainActivity.openFileInput("list.txt");
			
			BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
	
			String line = null;
			
			while((line = br.readLine()) != null) {
				// The first three comma fields become the next roll; setResults then stores and
				// tallies it as if it had been confirmed.
				String[] fields = line.split(",");
				result[0] = Integer.valueOf(fields[0]);
				result[1] = Integer.valueOf(fields[1]);
				result[2] = Integer.valueOf(fields[2]);
				Log.v("Record:", line);	
				setResults();
			}
					
			br.close();
			inStream.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} 	
		
	}
	
	

}

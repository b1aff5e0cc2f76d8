/*
 * Enumerates each way to pick one refinement list per defect, with the count being the product of
 * the list sizes. Each getNext call merges the picked requirement lists into one set, and
 * getChildren in ArgTheoryGeneratorFromEllaRo drains the generator completely.
 */
package tools;

import java.util.ArrayList;
import java.util.HashSet;

import ellaRo.Requirement;

public class CombinationGeneratorEllaRo 
{
	private ArrayList<ArrayList<ArrayList<Requirement>>> elements;
	private int totalNumber=1;
	private int nbAtt=0;
	private int nbProduced=0;

	private int[] indices;
	int[] length;

	public CombinationGeneratorEllaRo (ArrayList<ArrayList<ArrayList<Requirement>>> def_refinms) 
	{		
		elements=def_refinms;
		nbAtt=def_refinms.size();
		length = new int[nbAtt];
		
		for(int i=0; i< nbAtt;i++)
		{
			length[i]=elements.get(i).size();
			// An empty inner list makes the product zero, so no combination is produced.
			totalNumber= totalNumber * elements.get(i).size();
		}	

		indices = new int[nbAtt];
		
		// indices {0..0} represents the first combination
	}


	public boolean hasNext() 
	{
		if(nbProduced<totalNumber){
			return true;
		}
		return false;
	}


	public HashSet<Requirement> getNext() 
	{ 
		HashSet<Requirement> output = new HashSet<Requirement>();
		
		for(int i=0; i< nbAtt; i++)
		{
			// A requirement shared by several picked refinements appears only once in the HashSet.
			output.addAll(elements.get(i).get(indices[i]));
		}
		
		int ind=nbAtt-1;
		while(ind>=0)
		{
			if(indices[ind]<length[ind]-1)
			{
				break;
			}
			ind--;
		}
		
		if(ind != -1)
		{
			indices[ind]++;
			
			ind++;
			while(ind<nbAtt)
			{
				indices[ind]=0;
				ind++;
			}
		}
		nbProduced++;
		return output;  
	}
}

/*
 * Walks the Cartesian product of the rows of a string table like an odometer, returning one pick
 * per row on each getNext until all totalNumber combinations are produced.
 */
package tools;

public class CombinationGenerator 
{
	private String[][] elements;
	private int totalNumber=1;
	private int nbVar=0;
	private int nbProduced=0;

	private int[] indices;
	int[] length;

	public CombinationGenerator (String[][] input) 
	{		
		elements=input;
		nbVar=input.length;
		length = new int[nbVar];
		
		for(int i=0; i< nbVar;i++)
		{
			length[i]=elements[i].length;
			totalNumber= totalNumber * elements[i].length;
		}	

		indices = new int[nbVar];
		
		// indices {0..0} represents the first combination
	}


	public boolean hasNext() 
	{
		if(nbProduced<totalNumber){
			return true;
		}
		return false;
	}


	public String[] getNext() 
	{ 
		String[] output = new String[nbVar];
		
		for(int i=0; i< nbVar; i++)
		{
			output[i] = elements[i][indices[i]];
		}

		// Advances the rightmost index that is not at its row's end and resets the indices after
		// it; rows of lengths 2 and 3 give 00, 01, 02, 10, 11, 12.
		int ind = nbVar-1;
		while((ind >= 0) && (indices[ind] >= (length[ind]-1))) { ind--; }

		if(ind != -1) {
			indices[ind]++;
			for(int j=ind+1; j<nbVar; j++) {
				indices[j] = 0;
			}
		}
		
		nbProduced++;
		return output;  
	}
}

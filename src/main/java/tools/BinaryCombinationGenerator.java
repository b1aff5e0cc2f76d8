/*
 * Counts from 0 to 2^n − 1 and returns each count as an array of n bits, least significant first,
 * so each subset of n items comes out once.
 */
package tools;

public class BinaryCombinationGenerator 
{	
	private int nbOfBits;
	private int totalNumber;		
	private int nbGenerated;
	
	public BinaryCombinationGenerator(int nbOfBits)
	{
		this.nbOfBits=nbOfBits;
		nbGenerated=0;
		
		for(int i=0; i<nbOfBits;i++)
		{
			totalNumber=1 << nbOfBits;		
		}
		
		System.out.println("\nINFO: Argumentation Theories to Verify is: "+totalNumber);
	}
	
	public int[] getNext()
	{
		int[] subset = new int[nbOfBits];
		
		for(int j=0,m=1;j<nbOfBits;j++, m <<= 1)
        {
            // Bit j of the counter selects item j; for example, with 3 bits the count 5 gives
            // [1,0,1].
            if((nbGenerated & m) > 0)
            {
                subset[j] = 1;
            }
        }
		
		nbGenerated++;
		return subset;
	}

	public boolean hasNext()
	{
		if(nbGenerated==totalNumber)
		{return false;}
		else
		{return true;}
	}
	
	private void print(int[] subset)
	{
		for (int k = 0; k < subset.length; k++) 
		{
			System.out.print(subset[k]+" ");
		}

		System.out.println();		
	}
}

/*
 * Returns a random index chosen with probability proportional to its weight in the array.
 */
package lanneTor;

class disrand{

public static int value(double[] list){
    double total=0;
    int len = list.length;
    
    for(int i=0;i<len;i++){
	total += list[i];
    }

	double ran = Math.random()*total;
    
    int i=0;
    do{
	ran -= list[i++];
    }while(ran>0);
    
    return i-1;
    }
}

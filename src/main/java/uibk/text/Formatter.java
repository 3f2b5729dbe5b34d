package uibk.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Formatter extends DecimalFormat {

	public Formatter(){
		// US symbols keep '.' as the decimal separator, which the later Double.valueOf and
		// Integer.parseInt calls rely on.
		super("0.0", new DecimalFormatSymbols(Locale.US));
	}
	
	/**
	 * 
	 * Sets maxFractionDigits to n and formats x according to these settings
	 * @param x number to be formated
	 * @param n number of fraction digits
	 * @return formated Number
	 */
	public String format(double x, int n){
		// Uses whatever pattern the last call applied, because every other method replaces the
		// pattern and leaves it set.
		setMaximumFractionDigits(n);
		return format(x);
	}
	
	/**
	 * 
	 * Creates a string with n zeroes
	 * @param n number of zeroes
	 * @return string with n zeroes
	 */
	private String createzeros(int n)
	{
		String zeros="";
		for(int i=0;i<n;i++) zeros+="0";
		
		return zeros;	
	}
	
	/**
	 * 
	 * Formats x without decimal positions
	 * @param x number to be formated
	 * @return number formated without decimal positions
	 */
	public String entire(double x){
		applyPattern("0");
		return format(x);
		
		
	}
	
	/**
	 * 
	 * Rounds x to n significant digits and formats the result with one decimal place
	 * @param x number to format
	 * @param n number of significant digits
	 * @return formated number
	 */
	public String formatentire(double x, int n){
 
		// n zeros give an n-digit integer mantissa. For n=2 and x=12345 this gives "12E3", which
		// is parsed as 12000.0 and printed as "12000.0".
		applyPattern(createzeros(n)+"E0");
		String temp=format(x);
		applyPattern("0.0");
		double d=Double.valueOf(temp).doubleValue();
		return format(d);
	}
	
	/**
	 * 
	 * Formats x with n digits to the right of the decimal point
	 * @param x number to format
	 * @param n decimal places
	 * @return formated number
	 */
	public String formatplaces(double x, int n){
		if(n==0) 
			return entire(x);
		else
			applyPattern("0."+createzeros(n));
		return format(x);
		
	}
	
	/**
	 * 
	 * Returns exponent of x in a pattern specified by 0E0 (the decimal point of x is moved to the leftmost digit and the exponent is returned)
	 * @param x number to format
	 * @return exponent
	 */
	public int getExp(double x)
	{
		// The mantissa is rounded first, so 9.7 gives "1E1" and the result is 1.
		applyPattern("0E0");
		String temp=format(x);
		int pos=temp.indexOf("E");
		String str=temp.substring(pos+1);

		return Integer.parseInt(str);
	}
	
	/**
	 * 
	 * Rounds x to its leading digit and writes the result without exponent
	 * @param x number to format
	 * @return x rounded to its leading digit
	 */
	public String roundtoleadingdec(double x){
		applyPattern("0E0");
		String temp=format(x);
		int pos=temp.indexOf("E");
		
		String str=temp.substring(pos+1);

		int exp=Integer.parseInt(str);
		int base=Integer.parseInt(temp.substring(0,pos));
		
	
		if(exp<0){
			return "0."+createzeros(Math.abs(exp+1))+base;
		}
		else{
			return base+createzeros(exp);
		}
		
	}
	
	
	/**
	 * 
	 * Formats x with a precision matching the distance dist. If dist>1, x is rounded to the digits above the order of dist (or formatted without decimal positions if none remain); otherwise x is formatted with as many decimal places as needed to resolve dist.
	 * @param x number to format
	 * @param dist distance
	 * @return formated number (depending on distance)
	 */
	public String formatdistance(double x, double dist){
		if(dist>1){
			int k=0;
			double temp=0.5;
			// k becomes the smallest power with 0.5*10^k >= dist. dist=30 gives k=2, so x=12345
			// (exponent 4) keeps 2 digits.
			while(temp < dist){
				temp*=10.0d;
				k++;
			}
			int exp=getExp(x)-k;
			
			if(exp<1){
				return entire(x);
			}
			else{
				
				return formatentire(x,exp);
			}
		}
		else{
			int k=0;
			double temp=0.5;
			// dist=0.01 gives k=2 places. dist must be positive, because for a negative dist this
			// loop never ends.
			while(temp > dist){
				temp/=10.0d;
				k++;
			}
			
			return formatplaces(x,k);
			
		}
	}
	
	/**
	 * Calls formatdistance and parses result to double.
	 * @param x number to format
	 * @param dist distance 
	 * @return double
	 */
	public String commonformat(double x, double dist){
		// The round trip through double drops trailing zeros, so "3.10" becomes "3.1".
		double result=Double.parseDouble(formatdistance(x,dist));

		return String.valueOf(result);
	}
	
	
	
}

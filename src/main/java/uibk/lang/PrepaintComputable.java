package uibk.lang;

/**
 * By implementing the prepaintcompute method, an object is enabled, to provide a method, which is 
 * called before computation of a function is performed, in order to update several settings in a
 * thread. Thus it may be prevented, that a function is computed with faulty results. 
 */
public interface PrepaintComputable {

	 /**
	  * Called before a function is computed; any exception it throws passes to the caller.
	  */
	 public void prepaintcompute() throws Exception;
	
}

/*
 * Keeps, for each plot index, a stack of axis-limit entries, where each entry is a four-element
 * list ordered as X_MIN, X_MAX, Y_MIN, Y_MAX. init creates the plot slot and resets its stack to
 * one entry, add pushes further entries, and remove pops them. The single-argument getters read
 * the top entry, and the two-index getters read any depth. A plot index must have been passed to
 * init before add or the getters can use it.
 */
package GPos.Vupos;

import java.util.ArrayList;

public class PlotLimitsStack {
	
	/**
	 * Pushes a new top entry. The plot slot must already exist: an index beyond size() throws
	 * IndexOutOfBoundsException, because add never grows the outer list.
	 */
	public void add ( int plot_index, Object x_min, Object x_max, Object y_min, Object y_max ) {
		
		Storage_.get ( plot_index ).add ( new ArrayList <Object> ( ) );
		int index = Storage_.get ( plot_index ).size ( ) - 1;
		Storage_.get ( plot_index ).get ( index ).add ( x_min );
		Storage_.get ( plot_index ).get ( index ).add ( x_max );
		Storage_.get ( plot_index ).get ( index ).add ( y_min );
		Storage_.get ( plot_index ).get ( index ).add ( y_max );
		
	}
	
	
	/**
	 * Empties every entry list, then every plot stack, then the outer list. Any entry list
	 * obtained earlier from get(plot, stack) is emptied too, and every plot must be passed to init
	 * again before use.
	 */
	public void clear ( ) {
		
		for ( int i = 0; i < Storage_.size ( ); i++ ) {
			
			for ( int j = 0; j < Storage_.get ( i ).size ( ); j++ ) {
				
				Storage_.get ( i ).get ( j ).clear ( );
				
			}
			
			Storage_.get ( i ).clear ( );
			
		}
		
		Storage_.clear ( );
		
	}
	
	
	/**
	 * Returns the stored list itself, so changes to it change the stack.
	 */
	public ArrayList <Object> get ( int plot_index, int stack_index ) {
		
		return Storage_.get ( plot_index ).get ( stack_index );
		
	}
	
	
	public Object get ( int plot_index, int stack_index, int index ) {
		
		return Storage_.get ( plot_index ).get ( stack_index ).get ( index );
		
	}
	
	
	/**
	 * Reads the top of the stack at size minus one. If remove has emptied the stack, the index is
	 * -1 and the call throws.
	 */
	public Object getXMax ( int plot_index ) {
		
		int index = Storage_.get ( plot_index ).size ( ) - 1;
		return Storage_.get ( plot_index ).get ( index ).get ( X_MAX );
		
	}
	
	
	public Object getXMin ( int plot_index ) {
		
		int index = Storage_.get ( plot_index ).size ( ) - 1;
		return Storage_.get ( plot_index ).get ( index ).get ( X_MIN );
		
	}
	
	
	public Object getYMax ( int plot_index ) {
		
		int index = Storage_.get ( plot_index ).size ( ) - 1;
		return Storage_.get ( plot_index ).get ( index ).get ( Y_MAX );
		
	}
	
	
	public Object getYMin ( int plot_index ) {
		
		int index = Storage_.get ( plot_index ).size ( ) - 1;
		return Storage_.get ( plot_index ).get ( index ).get ( Y_MIN );
		
	}
	
	
	public Object getXMax ( int plot_index, int stack_index ) {
		
		return Storage_.get ( plot_index ).get ( stack_index ).get ( X_MAX );
		
	}
	
	
	public Object getXMin ( int plot_index, int stack_index ) {
		
		return Storage_.get ( plot_index ).get ( stack_index ).get ( X_MIN );
		
	}
	
	
	public Object getYMax ( int plot_index, int stack_index ) {
		
		return Storage_.get ( plot_index ).get ( stack_index ).get ( Y_MAX );
		
	}
	
	
	public Object getYMin ( int plot_index, int stack_index ) {
		
		return Storage_.get ( plot_index ).get ( stack_index ).get ( Y_MIN );
		
	}
	
	
	/**
	 * Grows the outer list up to plot_index. For example, init(2, ...) on an empty store creates
	 * plots 0, 1 and 2, and plots 0 and 1 stay with empty stacks.
	 */
	public void init ( int plot_index, Object x_min, Object x_max, Object y_min, Object y_max ) {
		
		for ( int i = Storage_.size ( ); i < plot_index + 1; i++ ) {
			
			Storage_.add ( new ArrayList <ArrayList <Object>> ( ) );
			
		}
		
		// Empty this plot's stack completely before pushing the initial limits
		for ( int i = Storage_.get ( plot_index ).size ( ); i > 0; i-- ) {
			
			remove ( plot_index );
			
		}
		
		add ( plot_index, x_min, x_max, y_min, y_max );
		
	}
	
	
	/**
	 * Does nothing for an unknown plot or an empty stack. The popped entry is cleared first, so
	 * anyone still holding that list sees it empty.
	 */
	public void remove ( int plot_index ) {
		
		if ( Storage_.size ( ) > plot_index && Storage_.get ( plot_index ).size ( ) > 0 ) {
			
			int index = Storage_.get ( plot_index ).size ( ) - 1;
			Storage_.get ( plot_index ).get ( index ).clear ( );
			Storage_.get ( plot_index ).remove ( index );
			
		}
		
	}
	
	
	public int size ( ) {
		
		return Storage_.size ( );
		
	}
	
	
	/**
	 * Depth of one plot's stack. Throws if the plot index was never created by init.
	 */
	public int size ( int index ) {
		
		return Storage_.get ( index ).size ( );
		
	}
	
	
	/**
	 * Positions inside each entry list, matching the order in which add appends the four values.
	 */
	public static final int X_MIN = 0;
	public static final int X_MAX = 1;
	public static final int Y_MIN = 2;
	public static final int Y_MAX = 3;
	
	private ArrayList <ArrayList <ArrayList <Object>>> Storage_ = new ArrayList <ArrayList <ArrayList <Object>>> ( );
	
}

/*
 * Serves a three-column Swing table from two parallel lists: X values, and one map per row from
 * data-set name to a vector of Y values. Column 0 shows a 1-based row number, column 1 shows X,
 * and column 2 shows the vector element at DataIndex_ for the current DataName_. Callers fill the
 * lists through the storage getters. The useGnssData and useXYData methods switch the column
 * headers and the sample objects whose classes getColumnClass reports.
 */
package GPos.Vupos;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PlotTableModel extends AbstractTableModel {

	public PlotTableModel ( ) {
		
		clear ( );
		
	}

	/**
	 * Also restores the data-set selection to "Y" at element 0. Column headers and classes stay as
	 * they were.
	 */
	public void clear ( ) {
		
		XSto_.clear ( );
		YSto_.clear ( );
		DataIndex_ = 0;
		DataName_ = "Y";
		
	}

	@Override
	public int getRowCount ( ) {
		
		return XSto_.size ( );
	
	}

	@Override
	public int getColumnCount ( ) {
		
		return 3;
		
	}
	
	@Override
	public String getColumnName ( int col ) {
		
		return ColumnNames_[col];
		
	}

	/**
	 * Row count comes from the X list, so the Y list needs at least as many rows, or column 2
	 * throws. A row without the selected name shows null, but a DataIndex_ past the end of that
	 * row's vector throws.
	 */
	@Override
	public Object getValueAt ( int row, int col ) {
		
		if ( col == 1 ) {
			
			return XSto_.get ( row );
			
		} else if ( col == 2 ) {
			
			return YSto_.get ( row ).containsKey ( DataName_ ) ? YSto_.get ( row ).get ( DataName_ ).elementAt ( DataIndex_ ) : null;
			
		} else {
		
			return new Integer ( row + 1 );
			
		}
		
	}
	
	/**
	 * The class comes from the sample object in longValues. Integer, Date or Double lets the table
	 * pick a matching renderer and sort order.
	 */
	@Override
	public Class getColumnClass ( int col ) {

		return longValues [col].getClass ( );
		
	}

    public Object getColumnObject ( int col ) {

        return longValues [col];

    }

	public Object getX ( int index ) {
		
		return ( index >= 0 && index < XSto_.size ( ) ) ? XSto_.get ( index ) : null;
		
	}
	
	
	public Iterator <Object> getXIterator ( ) {
		
		return XSto_.iterator ( );
		
	}
	
	
	/**
	 * Returns the live list, so adding to it adds rows.
	 */
	public ArrayList <Object> getXStorage ( ) {
		
		return XSto_;
		
	}
	
	
	/**
	 * Gives null for an out-of-range row or a missing name. DataIndex_ is not range-checked.
	 */
	public Object getY ( int index ) {
		
		return ( index >= 0 && index < YSto_.size ( ) && YSto_.get ( index ).containsKey ( DataName_ )  ) ? YSto_.get ( index ).get ( DataName_ ).elementAt ( DataIndex_ ) : null;
		
	}
	
	
	public Iterator <HashMap <String, Vector <Object>>> getYIterator ( ) {
		
		return YSto_.iterator ( );
		
	}
	
	
	public ArrayList <HashMap <String, Vector <Object>>> getYStorage ( ) {
		
		return YSto_;
		
	}
	
	
	public void useDataSet ( String name ) {
		
		DataName_ = name;
		
	}
	
	
	public void useDataSet ( String name, int index ) {
		
		DataIndex_ = index;
		DataName_ = name;
		
	}
	
	
	public void useDataSet ( int index ) {
		
		DataIndex_ = index;
		
	}
	
	
	public void useGnssData ( ) {
		
		ColumnNames_[0] = AllColumnNames_[0];
		longValues [0] = AllLongValues_ [0];
		
		ColumnNames_[1] = AllColumnNames_[1];
		longValues [1] = AllLongValues_ [1];
		
		ColumnNames_[2] = AllColumnNames_[2];
		longValues [2] = AllLongValues_ [2];
		
	}
	
	
	public void useXYData ( ) {
		
		ColumnNames_[0] = AllColumnNames_[0];
		longValues [0] = AllLongValues_ [0];
		
		ColumnNames_[1] = AllColumnNames_[3];
		longValues [1] = AllLongValues_ [2];
		
		ColumnNames_[2] = AllColumnNames_[4];
		longValues [2] = AllLongValues_ [2];
		
	}
	
	
	/**
	 * Any type other than "decimal" (compared ignoring case) makes the column report Date. For
	 * example, ("decimal", "time") gives column 1 Double and column 2 Date.
	 */
	public void useXYData ( String x_type, String y_type ) {
		
		ColumnNames_[0] = AllColumnNames_[0];
		longValues [0] = AllLongValues_ [0];
		
		ColumnNames_[1] = AllColumnNames_[3];
		
		if ( x_type.equalsIgnoreCase ( "decimal" ) ) {
			
			longValues [1] = AllLongValues_  [2];
			
		} else {
			
			longValues [1] = AllLongValues_  [1];
			
		}
		
		ColumnNames_[2] = AllColumnNames_[4];
		
		if ( y_type.equalsIgnoreCase ( "decimal" ) ) {
			
			longValues [2] = AllLongValues_  [2];
			
		} else {
			
			longValues [2] = AllLongValues_  [1];
			
		}
		
	}
	
	
	private static final String [] AllColumnNames_ = { "Point", "Epoch", "Value", "X", "Y" };

	/**
	 * Index 0 stands for a count, 1 for a timestamp and 2 for a real number. Only their classes
	 * matter.
	 */
	private static final Object [] AllLongValues_ = { new Integer ( 10000 ), new Date ( 0 ), new Double ( 0.0 ) };   
	
	private int DataIndex_ = 0;
	
	private String DataName_ = "Y";
	
	private ArrayList <Object> XSto_ = new ArrayList <Object> ( );
	
	/**
	 * One map per row. Each vector can hold several values for a data-set name, and useDataSet
	 * picks which one is shown.
	 */
	private ArrayList <HashMap <String, Vector <Object>>> YSto_ = new ArrayList <HashMap <String, Vector <Object>>> ( );
	
	private String [] ColumnNames_ = { AllColumnNames_[0], AllColumnNames_[1], AllColumnNames_[2] };
	
	public Object [] longValues = { AllLongValues_ [0], AllLongValues_ [1], AllLongValues_ [2] };   

}

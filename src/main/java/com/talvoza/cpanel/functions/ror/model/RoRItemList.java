/*
 * Turns a server JSON reply into a vector of RoRItem, one per entry in cpanelresult.data, copying
 * each field as a string, and orders items by name when used as a Comparator.
 */
package com.talvoza.cpanel.functions.ror.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoRItemList implements Comparator {
    String query;
    Vector<RoRItem> items;

    public RoRItemList() {
        this.query = "";
        this.items = new Vector();
    }

    public void loadFromJson( String jsonResponse ) {

        try {
            // The old items are dropped before parsing, so a failed parse leaves an empty list or
            // only the entries read before the error.
            this.items = new Vector();
            JSONObject json = new JSONObject( jsonResponse );

            // getString turns the data value into JSON text, which is then parsed as an array.
            JSONArray subJson = new JSONArray( json.getJSONObject("cpanelresult").getString("data") );
            RoRItem item = null;

            for( int i = 0; i < subJson.length(); i++ ) {
                item = new RoRItem();
                // Any missing key makes getString throw, which ends the loop through the catch
                // below.
                item.setEnv( subJson.getJSONObject( i ).getString( "env" ) );
                item.setRunning( subJson.getJSONObject( i ).getString( "running" ) );
                item.setName( subJson.getJSONObject( i ).getString( "name" ) );
                item.setPid( subJson.getJSONObject( i ).getString( "pid" ) );
                item.setPort( subJson.getJSONObject( i ).getString( "port" ) );
                item.setProduction( subJson.getJSONObject( i ).getString( "production" ) );
                item.setPath( subJson.getJSONObject( i ).getString( "path" ) );
                item.setLoadonboot( subJson.getJSONObject( i ).getString( "loadonboot" ) );

                this.items.add( item );
            }
        } catch( Exception e ) {
            Logger.logError( "" + e.getMessage() );
        }
    }

    @Override
    public int compare( Object object1, Object object2 ) {
        // Both arguments must be RoRItem, or the cast throws ClassCastException.
        return this.compareByName( ( RoRItem ) ( object1 ), ( RoRItem ) ( object2 ) );
    }

    public int compareByName( RoRItem item1, RoRItem item2 ) {
        // Case is ignored, so "apple" sorts before "Banana" with a negative result.
        return item1.getName().compareToIgnoreCase( item2.getName() );
    }

    public Vector<RoRItem> getItems() {
        return this.items;
    }
}

/*
 * Carries a single string id, empty by default, with no behavior.
 */
package com.syvetec.vedam.models;

public class AlbumModule {

    public String id = "";

}

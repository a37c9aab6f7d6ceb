/*
 * Pairs a language id with a name in that language; getId is fixed at 0, so entries are told apart
 * by getId_lang.
 */
package com.galtenex.pricedekho.json.objects;

public class LangWiseName extends Entity {

    private static final long serialVersionUID = 8684559121886307386L;

    private int id_lang;
    private String name;

    @Override
    public long getId() {
        return 0;
    }

    public int getId_lang() {
        return id_lang;
    }

    public void setId_lang(int id_lang) {
        this.id_lang = id_lang;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

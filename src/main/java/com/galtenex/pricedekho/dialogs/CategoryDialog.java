/*
 * Implements BaseWrapper with no entities: each getEntities call returns a new, empty list.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.wrappers.BaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class CategoryDialog implements BaseWrapper {

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<Entity>();
    }
}

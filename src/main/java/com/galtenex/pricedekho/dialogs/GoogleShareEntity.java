/*
 * A fixed share option named "Google" with id 3; the six share entities here use distinct ids 1
 * through 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class GoogleShareEntity extends Entity
{
    GoogleShareEntity(ShareAppDialog shareAppDialog)
    {
    }

    @Override
    public final String getName()
    {
        return "Google";
    }

    @Override
    public final long getId()
    {
        return 3L;
    }
}

/*
 * A fixed share option named "Email" with id 5; the six share entities here use distinct ids 1
 * through 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class EmailShareEntity extends Entity
{
    EmailShareEntity(ShareAppDialog shareAppDialog)
    {
    }

    @Override
    public final String getName()
    {
        return "Email";
    }

    @Override
    public final long getId()
    {
        return 5L;
    }
}

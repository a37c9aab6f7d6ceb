/*
 * A fixed share option named "Facebook" with id 1; the six share entities here use distinct ids 1
 * through 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class FacebookShareEntity extends Entity
{
    FacebookShareEntity(ShareAppDialog shareAppDialog)
    {
    }

    @Override
    public final String getName()
    {
        return "Facebook";
    }

    @Override
    public final long getId()
    {
        return 1L;
    }
}

/*
 * A fixed share option named "Twitter" with id 4; the six share entities here use distinct ids 1
 * through 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class TwitterShareEntity extends Entity
{
    TwitterShareEntity(ShareAppDialog shareAppDialog)
    {
    }

    @Override
    public final String getName()
    {
        return "Twitter";
    }

    @Override
    public final long getId()
    {
        return 4L;
    }
}

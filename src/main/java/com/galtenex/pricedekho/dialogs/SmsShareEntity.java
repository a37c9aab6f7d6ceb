/*
 * A fixed share option named "SMS" with id 6; the six share entities here use distinct ids 1
 * through 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class SmsShareEntity extends Entity
{
    SmsShareEntity(ShareAppDialog shareAppDialog)
    {
    }

    @Override
    public final String getName()
    {
        return "SMS";
    }

    @Override
    public final long getId()
    {
        return 6L;
    }
}

/*
 * A fixed share option named "Whatsapp" with id 2; the six share entities here use distinct ids 1
 * through 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class WhatsappShareEntity extends Entity
{
    WhatsappShareEntity(ShareAppDialog shareAppDialog)
    {
    }

    @Override
    public final String getName()
    {
        return "Whatsapp";
    }

    @Override
    public final long getId()
    {
        return 2L;
    }
}

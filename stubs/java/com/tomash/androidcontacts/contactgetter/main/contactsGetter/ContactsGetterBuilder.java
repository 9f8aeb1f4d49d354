// Stand-in for AndroidContacts' ContactsGetterBuilder (com.tomash:androidcontacts, not served):
// reads the device's contacts and their phone numbers through the contacts provider. It needs
// READ_CONTACTS; without a provider the list is empty.
package com.tomash.androidcontacts.contactgetter.main.contactsGetter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.tomash.androidcontacts.contactgetter.entity.ContactData;
import com.tomash.androidcontacts.contactgetter.entity.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsGetterBuilder {
    private final Context context;

    public ContactsGetterBuilder(Context context) {
        this.context = context;
    }

    /** Every field the entities hold is always read. */
    public ContactsGetterBuilder allFields() {
        return this;
    }

    /** The contacts in name order, each with its numbers. */
    public List<ContactData> buildList() {
        ContentResolver resolver = context.getContentResolver();
        Map<Integer, ContactData> contacts = new LinkedHashMap<>();
        try (Cursor cursor = resolver.query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME_PRIMARY, Contacts.CONTACT_LAST_UPDATED_TIMESTAMP},
                null, null, Contacts.DISPLAY_NAME_PRIMARY + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                contacts.put(id, new ContactData(id, cursor.getString(1), cursor.getLong(2)));
            }
        }
        try (Cursor cursor = resolver.query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContactData contact = contacts.get(cursor.getInt(0));
                if (contact != null) contact.getPhoneList().add(new PhoneNumber(cursor.getString(1)));
            }
        }
        return new ArrayList<>(contacts.values());
    }
}

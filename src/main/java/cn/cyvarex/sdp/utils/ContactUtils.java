package cn.cyvarex.sdp.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Opens the contacts app to add a contact, or to add the number to a new or existing one.
 */
public class ContactUtils {

    public static void addContact(Context context, String name, String phone) {
        // ACTION_INSERT on the contacts URI opens a blank new-contact form with the extras filled
        // in.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        start(context, intent, name, phone);
    }

    public static void editContact(Context context, String name, String phone) {
        // INSERT_OR_EDIT lets the user pick an existing contact to add the number to, or create a
        // new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        start(context, intent, name, phone);
    }

    private static void start(Context context, Intent intent, String name, String phone) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        // startActivity throws ActivityNotFoundException when no app handles the intent; nothing
        // here catches it.
        context.startActivity(intent);
    }
}

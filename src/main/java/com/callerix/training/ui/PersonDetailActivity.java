/*
 * Shows one classmate record and offers three actions on it: dialing the person, texting them, or
 * adding them to the system contacts. The Person comes from the "Serializable" intent extra, and
 * the int extra "type" (default 1) picks which detail section becomes visible. findView fills
 * every view from that Person once, and onClick routes the buttons either to system intents or to
 * addContact, which writes directly to the contacts provider.
 */
package com.callerix.training.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom.R;
import com.callerix.training.bean.Person;
import com.callerix.training.util.GetCh;

/**
 * 同学录点击item后进入的明细activity
 */

public class PersonDetailActivity extends BaseActivity implements View.OnClickListener {
    private Person mPerson;
    /**
     * Value 1 reveals rLayout and any other value reveals rLayout1; the other section keeps its
     * layout visibility.
     */
    private int type;
    private Intent intent;
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ta_activity_person_detail);
        type = getIntent().getIntExtra("type", 1);
        mPerson = (Person) getIntent().getSerializableExtra("Serializable");
        // Placeholders are configured before findView because findView starts the avatar load.
        bitmapUtils.configDefaultLoadFailedImage( R.drawable.person_null );
        bitmapUtils.configDefaultLoadingImage(R.drawable.person_null);
        findView();
    }

    private void findView() {
        TextView tView = (TextView) findViewById(R.id.tv_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tView.setText(getResources().getString(R.string.person_detail));

        LinearLayout btn_phone = (LinearLayout) findViewById(R.id.btn_phone);
        LinearLayout btn_message = (LinearLayout) findViewById(R.id.btn_message);
        LinearLayout btn_addContact = (LinearLayout) findViewById(R.id.btn_addContact);

        btn_phone.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_addContact.setOnClickListener(this);

        ImageView iv = (ImageView) findViewById(R.id.iv);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_post = (TextView) findViewById(R.id.tv_post);
        TextView tv_tel = (TextView) findViewById(R.id.tv_tel);

        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rLayout);
        RelativeLayout rLayout1 = (RelativeLayout) findViewById(R.id.rLayout1);
        TextView tv_sex_folk = (TextView) findViewById(R.id.tv_sex_folk);
        TextView tv_sex = (TextView) findViewById(R.id.tv_sex);
        TextView tv_email = (TextView) findViewById(R.id.tv_email);
        TextView tv_hotel_information = (TextView) findViewById(R.id.tv_hotel_information);
        TextView tv_roomPhone = (TextView) findViewById(R.id.tv_roomPhone);
        TextView tv_group_no = (TextView) findViewById(R.id.tv_group_no);
        TextView tv_remark = (TextView) findViewById(R.id.tv_remark);
        if (type == 1) {
            rLayout.setVisibility(View.VISIBLE);
        } else {
            rLayout1.setVisibility(View.VISIBLE);
        }

        tv_name.setText(mPerson.getRealname());
        tv_post.setText(mPerson.getIntroduction());
        tv_tel.setText(mPerson.getMobile());

        // Sex and folk are joined by a full-width comma.
        tv_sex_folk.setText(mPerson.getSex() + "，" + mPerson.getFolk());
        // The numeric group is turned into display text by GetCh.getGroupString.
        tv_group_no.setText(GetCh.getGroupString(mPerson.getGroup_no()));
        tv_sex.setText(mPerson.getSex());
        tv_remark.setText(mPerson.getRemark());
        tv_email.setText(mPerson.getEmail());
        // Hotel and room are concatenated with no separator.
        tv_hotel_information.setText(mPerson.getHotel() + mPerson.getRoom());
        tv_roomPhone.setText(mPerson.getRoom_phone());
        // The avatar is requested only when the path is non-empty; otherwise the image view keeps
        // its layout default.
        if (!TextUtils.isEmpty(mPerson.getAvatar())) {
            bitmapUtils.display(iv, "http://training.example/ta" + mPerson.getAvatar());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_phone:
                intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                uri = Uri.parse("tel://" + mPerson.getMobile());
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.btn_message:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The smsto: scheme opens a messaging app addressed to the person's mobile number.
                uri = Uri.parse("smsto:" + mPerson.getMobile());
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.btn_addContact:
                try {
                    // Any failure, such as a SecurityException when contact-writing permission is
                    // missing, is logged and shown to the user.
                    addContact();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "添加联系人失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Inserts an empty raw contact to obtain its id, then adds a name data row and a phone data
     * row that both point to that id; one ContentValues object is reused for these rows and
     * cleared between them.
     */
    public void addContact() {
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        // The new raw contact id is the last path segment of the URI returned by the insert.
        long contactid = ContentUris.parseId(resolver.insert(uri, values));

        uri = Uri.parse("content://com.android.contacts/data");
        values.put("raw_contact_id", contactid);
        values.put("mimetype", "vnd.android.cursor.item/name");
        values.put("data1", mPerson.getRealname());
        resolver.insert(uri, values);
        // Cleared so the phone row is built from fresh columns before raw_contact_id is added
        // again.
        values.clear();

        values.put("raw_contact_id", contactid);
        values.put("mimetype", "vnd.android.cursor.item/phone_v2");
        values.put("data1", mPerson.getMobile());
        resolver.insert(uri, values);
        values.clear();
        // Shown only after both data inserts return without throwing; exceptions go to the handler
        // in onClick.
        Toast.makeText(getApplicationContext(), "添加联系人成功",Toast.LENGTH_SHORT).show();
    }
}

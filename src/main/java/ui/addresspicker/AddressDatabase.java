/*
 * Reads province and city rows from an SQLite file that is first copied out of a raw resource. The
 * caller copies the resource with copyRawDatabase, opens the file and assigns the handle to
 * database; until then both queries return empty lists. Each province row carries an ID, and
 * getCities takes that ID as its ProID filter to list the cities of one province.
 */
package ui.addresspicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evnotra.lib.utilandview.dialog.addresspicker.AddressBean;

import com.evnotra.tcmpregnant.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 地址数据库
 */
public class AddressDatabase {
    public Context context;
    public SQLiteDatabase database;

    public AddressDatabase(Context context) {
        this.context = context;
    }


    public final void copyRawDatabase(File file) throws IOException {
        InputStream is = context.getResources().openRawResource(R.raw.address);//打开raw资源
        BufferedInputStream bis = new BufferedInputStream(is);//转字节缓冲流
        // Parent folders are created first so that createNewFile and the output stream do not fail
        // on a missing directory.
        file.getParentFile().mkdirs();
        file.createNewFile();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));//转字节缓冲流
        byte[] bs = new byte[4096];
        int r;
        // The copy runs in 4096-byte chunks. read returns -1 at the end of the stream, and only
        // the r bytes actually read are written.
        while ((r = bis.read(bs)) != -1) {
            bos.write(bs, 0, r);
        }
        bos.flush();
        bos.close();
        bis.close();
    }

    /**
     * 查询Province
     *
     * @return 省份列表
     */
    public ArrayList<AddressBean> getProvinces(boolean excludeHkMacauTaiwan, boolean excludeOverseas) {
        ArrayList<Integer> codes = new ArrayList<>();
        if (excludeHkMacauTaiwan) {
            codes.add(AddressBean.CODE_AOMEN);
            codes.add(AddressBean.CODE_HONGKONG);
            codes.add(AddressBean.CODE_TAIWAN);
        }
        if (excludeOverseas) {
            codes.add(AddressBean.CODE_FORI);
        }
        String sql = "SELECT * FROM T_Province";
        // The excluded codes are integers joined by commas. For example, with only excludeOverseas
        // set, the query ends in WHERE Code NOT IN (n), where n is the CODE_FORI value; with
        // neither flag set, no WHERE clause is added.
        if (!codes.isEmpty()) {
            sql+= " WHERE Code NOT IN (" + TextUtils.join(",", codes) + ")";
        }
        ArrayList<AddressBean> provinces = new ArrayList<>();
        if (database != null) {
            Cursor cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String name = cursor.getString(cursor.getColumnIndex("ProName"));
                int code = cursor.getInt(cursor.getColumnIndex("Code"));
                provinces.add(new AddressBean(id, code, name));
            }
            cursor.close();
        }
        return provinces;
    }

    public ArrayList<AddressBean> getCities(int provinceId) {
        ArrayList<AddressBean> cities = new ArrayList<>();
        if (database != null) {
            // The id is passed as a bound argument string, so rows match on a ProID equal to the
            // province's ID column, not its Code.
            Cursor cursor = database.rawQuery("select * from T_City where ProID=?", new String[]{provinceId + ""});

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("ID"));
                String name = cursor.getString(cursor.getColumnIndex("CityName"));
                int code = cursor.getInt(cursor.getColumnIndex("Code"));
                cities.add(new AddressBean(id, code, name));
            }
            cursor.close();
        }
        return cities;
    }
}

/*
 * Builds the about page's address from two int extras, each 0 when missing; for example, table 2
 * and id 5 give "?table=2&id=5". The loading itself is left to WebUrlActivity.
 */
package lium.buz.zzdbusiness.jingang.activity;

/**
 * A server text page (agreements, guides, help answers): the int extras "table" and "id" pick
 * the page of driver_api/login/about, shown under the "title" extra.
 */
public class WebActivity extends WebUrlActivity {

    @Override
    protected String getUrl() {
        return "https://api.example/index.php/driver_api/login/about?table=" + getIntent().getIntExtra("table", 0)
                + "&id=" + getIntent().getIntExtra("id", 0);
    }
}

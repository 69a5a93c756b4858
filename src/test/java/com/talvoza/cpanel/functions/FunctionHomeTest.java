package com.talvoza.cpanel.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.Screens;

import org.junit.Test;

public class FunctionHomeTest extends Screens {

	@Test
	public void loginShowsTheDashboardWithTheStandInsFigures() throws Exception {
		login();
		GridView grid = (GridView) content().findViewById(R.id.gridDashboard);
		System.out.println("tiles " + rows(grid) + " header " + joined(home.findViewById(R.id.llFunctionHomeServerHolder)));
		assertTrue(rows(grid).toString().contains("Disk Space Usage"));
	}
}

-- tables with keys, and a view
CREATE TABLE sales.customer (
  id INTEGER NOT NULL,
  name VARCHAR(50),
  CONSTRAINT pk_customer PRIMARY KEY (id)
);
CREATE TABLE sales.orders (
  id INTEGER NOT NULL,
  customer_id INTEGER,
  amount DECIMAL(10,2),
  CONSTRAINT pk_orders PRIMARY KEY (id),
  CONSTRAINT fk_orders_customer FOREIGN KEY (customer_id) REFERENCES sales.customer (id)
);
CREATE VIEW sales.big_orders AS SELECT o.id, c.name, o.amount * 2 AS doubled FROM sales.orders o JOIN sales.customer c ON o.customer_id = c.id;
